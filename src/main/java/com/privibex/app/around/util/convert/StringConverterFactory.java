package com.privibex.app.around.util.convert;

import j.aa;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.e_2;
import m.w;

/**
 *  응답 본문을 String으로 변환하는 변환기를 제공하는 팩토리
 */

public class StringConverterFactory extends e_2.a_2 {
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public e_2<aa, ?> responseBodyConverter(Type type, Annotation[] annotations, w retrofit) {
        // String과 타입이 같으면 아래의 String 변환기를 반환
        if (String.class.equals(type)) {
            // Only the exact String type is handled. The body bytes are decoded with the platform
            // default charset.
            return (e_2<aa, String>) value -> new String(value.bytes());
        }
        // Any other type gets null, meaning this factory offers no converter for it.
        return null;
    }
}
