/*
 * Fixed message texts, in Chinese, for argument checks in weather operations.
 */
package com.norterio.weather.domain.error;

/**
 * Each message names the method or operation and the argument that must not be null or empty.
 */
public class ErrorMessages {
    public static final String initContextNullMsg = "调用init方法,参数Context不能为空!";
    public static final String initContextNotApplicationMsg = "调用init方法,参数Context必须为Application!";
    public static final String initUrlNullMsg = "调用init方法,参数Url不能为空!";
    public static final String getWeatherCallbackNullMsg = "调用getWeather方法,参数CallBack不能为空!";
    public static final String queryWeatherCityInfoNullMsg = "查询天气信息，参数cityinfo不能为空！";
    public static final String emptyString = "";
    public static final String deleteWeatherCityIdNullMsg = "刪除天气信息，cityId不能为空！";
    //获取天气
    public static final String getWeatherJsonNullMsg = "获取天气,参数json不能为空！";
}
