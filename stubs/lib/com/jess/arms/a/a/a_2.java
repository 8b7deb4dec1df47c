// Stand-in for MVPArms (com.jess.arms), the short name of AppComponent that b_2 screens receive.
package com.jess.arms.a.a;

import com.jess.arms.di.component.AppComponent;

public interface a_2 extends AppComponent {
}
