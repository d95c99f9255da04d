package com.pridarix.yyq.event;

/** 注册完成事件 */
public class EventRegistComplete {

}
