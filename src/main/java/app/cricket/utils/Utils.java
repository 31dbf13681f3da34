package app.cricket.utils;

import com.bumptech.glide.RequestBuilder;

import shared.ui.view.util.ViewHelpers;

public class Utils {

    /**
     * Appends both strings to the builder and returns its text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static <T> RequestBuilder<T> withPlaceholder(int drawable, RequestBuilder<T> requestBuilder) {
        return ViewHelpers.placeholder(drawable, requestBuilder);
    }
}
