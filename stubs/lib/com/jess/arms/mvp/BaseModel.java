// Stand-in for MVPArms (com.jess.arms): a model reaches the Retrofit services through the repository
// manager, kept under its full name (mRepositoryManager) and its short one (a).
package com.jess.arms.mvp;

import com.jess.arms.b.g;
import com.jess.arms.integration.IRepositoryManager;

public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;
    protected g a;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
        this.a = (g) repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
        a = null;
    }
}
