/*
 * Represents a width-to-height ratio reduced to lowest terms, keeping one shared instance per
 * reduced pair in a static two-level cache so that of() hands back the same object for equal
 * ratios. Parcels carry width then height and are rebuilt through of(), compareTo orders by the
 * float quotient, and matches() reduces a Size the same way before comparing terms.
 */
package com.belsario.newzhxy.customcamera;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {
    // Cache of reduced ratios, keyed by width and then by height
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> ratioCache = new SparseArrayCompat<>(16);
    private final int height;
    private final int width;
    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel source) {
            // Reads width before height, the order writeToParcel writes them; going through of()
            // returns the cached instance rather than a new one.
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    private AspectRatio(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Euclid's algorithm: for 16 and 9 the pair steps through (9,7), (7,2), (2,1), (1,0) and
     * returns 1; for 1920 and 1080 it returns 120.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = a;
            a = b;
            b = c % b;
        }
        return a;
    }

    /**
     * Reduces first, so of(1920, 1080) becomes 16:9 and is looked up under key 16, then 9; a miss
     * stores a new instance, so later calls with any multiple of 16:9 get that same object.
     */
    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        int x2 = x / gcd;
        int y2 = y / gcd;
        SparseArrayCompat<SparseArrayCompat<AspectRatio>> sparseArrayCompat = ratioCache;
        SparseArrayCompat<AspectRatio> arrayX = sparseArrayCompat.get(x2);
        if (arrayX == null) {
            AspectRatio ratio = new AspectRatio(x2, y2);
            SparseArrayCompat<AspectRatio> arrayCompat = new SparseArrayCompat<>();
            arrayCompat.put(y2, ratio);
            sparseArrayCompat.put(x2, arrayCompat);
            return ratio;
        }
        AspectRatio ratio2 = arrayX.get(y2);
        if (ratio2 == null) {
            ratio2 = new AspectRatio(x2, y2);
            arrayX.put(y2, ratio2);
        }
        return ratio2;
    }

    /**
     * Compares reduced terms, so a 1280x720 size (gcd 80) matches a 16:9 ratio.
     */
    public boolean matches(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return this.width == x && this.height == y;
    }

    public float getValue() {
        return (float) this.width / this.height;
    }

    @Override
    public int compareTo(AspectRatio another) {
        if (equals(another)) {
            return 0;
        }
        if (getValue() - another.getValue() > 0.0f) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return this.width == ratio.width && this.height == ratio.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = this.height;
        int i2 = this.width;
        // Rotates width by 16 bits and XORs in height; the final OR with 0 leaves the value
        // unchanged.
        return i ^ (((i2 << 16) | (i2 >>> 16)) | 0);
    }

    @Override
    public String toString() {
        return this.width + ":" + this.height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
