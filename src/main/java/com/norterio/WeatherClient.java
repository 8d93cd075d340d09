package com.norterio;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norterio.weather.domain.error.ErrorMessages;
import com.norterio.weather.domain.error.WeatherException;
import com.norterio.weather.domain.model.BasicModel;

/**
 * The weather client: init takes the Application, the weather server's host and the install's
 * basic model, and throws WeatherException with the matching ErrorMessages text when one is
 * missing or wrong.
 */
public class WeatherClient {
    private static final WeatherClient instance = new WeatherClient();
    private Context context;
    private String host;
    private BasicModel basicModel;

    public static WeatherClient getInstance() {
        return instance;
    }

    public void init(Context context, String host, BasicModel basicModel) {
        if (context == null) {
            throw new WeatherException(ErrorMessages.initContextNullMsg);
        }
        if (!(context instanceof Application)) {
            throw new WeatherException(ErrorMessages.initContextNotApplicationMsg);
        }
        if (TextUtils.isEmpty(host)) {
            throw new WeatherException(ErrorMessages.initUrlNullMsg);
        }
        this.context = context;
        this.host = host;
        this.basicModel = basicModel;
    }
}
