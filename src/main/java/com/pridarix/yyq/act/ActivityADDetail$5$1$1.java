package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.ADDetailActivityEntity;

class ActivityADDetail$5$1$1 extends TypeToken<ADDetailActivityEntity> {
    final ActivityADDetail$5$1 callback;

    ActivityADDetail$5$1$1(ActivityADDetail$5$1 outer) {
        super();
        callback = outer;
    }
}
