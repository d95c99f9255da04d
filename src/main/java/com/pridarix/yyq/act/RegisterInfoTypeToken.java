/*
 * Subclassing TypeToken keeps the generic type RegistInfo<UserInfo> at runtime, so Gson can build
 * UserInfo inside data.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.RegistInfo;
import com.pridarix.yyq.bean.UserInfo;

class RegisterInfoTypeToken extends TypeToken<RegistInfo<UserInfo>> {
    final RegisterAccountCallback callback;

    RegisterInfoTypeToken(RegisterAccountCallback callback) {
        
        this.callback = callback;
    }
}
