// Stand-in for the maker's weather SDK's API type (com.norterio, not served): the locker plug-in hands it out; nothing in this build calls it.
package com.norterio;

public interface WeatherApi {
}
