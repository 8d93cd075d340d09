// Stand-in for the maker's weather SDK's city record (com.norterio, not served): the locker plug-in stores and loads lists of them.
package com.norterio.weather.domain.model.city;

public class CityInfo {
    public String cityId;
    public String name;
}
