package com.privibex.app.around.util.convert;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 *  응답 본문을 String으로 변환하는 변환기를 제공하는 팩토리
 */

public class StringConverterFactory extends Converter.Factory {
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // String과 타입이 같으면 아래의 String 변환기를 반환
        if (String.class.equals(type)) {
            // Only the exact String type is handled. The body bytes are decoded with the platform
            // default charset.
            return (Converter<ResponseBody, String>) value -> new String(value.bytes());
        }
        // Any other type gets null, meaning this factory offers no converter for it.
        return null;
    }
}
