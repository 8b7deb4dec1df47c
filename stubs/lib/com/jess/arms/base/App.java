// Stand-in for MVPArms (com.jess.arms): the Application that holds the AppComponent.
package com.jess.arms.base;

import com.jess.arms.a.a.a_2;

public interface App {
    a_2 getAppComponent();
}
