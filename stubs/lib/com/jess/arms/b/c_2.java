// Stand-in for MVPArms (com.jess.arms), the short name of AppManager.
package com.jess.arms.b;

import com.jess.arms.integration.AppManager;

public class c_2 extends AppManager {
}
