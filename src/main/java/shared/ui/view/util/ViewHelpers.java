package shared.ui.view.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestBuilder;

public class ViewHelpers {

    /**
     * Inflates the layout with the inflater of the parent's context.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Shows the drawable while the image loads.
     */
    public static <T> RequestBuilder<T> placeholder(int drawable, RequestBuilder<T> requestBuilder) {
        return requestBuilder.placeholder(drawable);
    }
}
