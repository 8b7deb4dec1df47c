// Stand-in for MVPArms (com.jess.arms), the short name of IRepositoryManager: a(service) is
// obtainRetrofitService(service).
package com.jess.arms.b;

import com.jess.arms.integration.IRepositoryManager;

public interface g extends IRepositoryManager {
    default <T> T a(Class<T> service) {
        return obtainRetrofitService(service);
    }
}
