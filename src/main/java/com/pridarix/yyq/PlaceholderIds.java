package com.pridarix.yyq;

public final class PlaceholderIds {
}
