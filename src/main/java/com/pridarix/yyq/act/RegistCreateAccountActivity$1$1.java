package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;

class RegistCreateAccountActivity$1$1 extends TypeToken<RegistInfo<UserInfo>> {
    final RegistCreateAccountActivity$1 parentCallback;

    RegistCreateAccountActivity$1$1(RegistCreateAccountActivity$1 parent) {
        
        parentCallback = parent;
    }
}
