package ir.daldara.ayinnameh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

// A grid whose columns always run from right to left
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
