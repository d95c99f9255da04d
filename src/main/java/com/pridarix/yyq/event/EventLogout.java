package com.pridarix.yyq.event;

/** 注销事件 */
public class EventLogout {

}
