// Stand-in for the address selector library (com.yiguo.adressselectorlib), which no registry here
// serves. An item that AddressSelector lists: it shows getCityName() and hands the item back to
// OnItemClickListener.
package com.yiguo.adressselectorlib;

public interface CityInterface {
    String getCityName();
}
