/*
 * Inherits onClick unchanged, so a tap on the distance opens MapActivity with the shop's lat and
 * lng.
 */
package com.pridarix.yyq.act;

import com.pridarix.yyq.bean.ShopSimple;

/**
 * The distance, like the address, shows the shop of the 待用品 on the map.
 */
class DistanceClickListener extends AddressClickListener
{
    DistanceClickListener(InactiveItemDetailActivity activity, ShopSimple shop)
    {
        super(activity, shop);
    }
}
