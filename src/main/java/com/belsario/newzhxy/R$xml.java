/*
 * Maps two XML resource names to IDs with type byte 0x12.
 */
package com.belsario.newzhxy;

public final class R$xml {

    private R$xml () {}

    public static final int file_paths = 0x7f120000;

    public static final int network_security_config = 0x7f120001;
}
