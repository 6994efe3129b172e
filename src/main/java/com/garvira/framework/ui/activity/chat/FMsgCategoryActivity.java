/*
 * Shows a swipe-menu list filled with thirty placeholder items through NumberAdapter in a vertical
 * linear layout. Dragging past either end of the list gives a bounce effect.
 */
package com.garvira.framework.ui.activity.chat;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvira.framework.R;
import com.garvira.framework.ui.adapter.NumberAdapter;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollBounceEffectDecoratorBase;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.SupportRecyclerViewOverScrollDecorAdapter;

public class FMsgCategoryActivity extends Activity {

    List<Object> items = new ArrayList<>();
    NumberAdapter adapter;
    SwipeMenuRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmsg_category);
        // Each item is a bare Object, so the list carries only a count of rows for the adapter to
        // draw.
        for (int i=0; i<30; i++){
            items.add(new Object());
        }

        adapter = new NumberAdapter(this, items);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipeMenuRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This decoration adds no offsets, so rows keep the spacing their own layout gives them.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }
        });

        // The decorator is built only for its effect on recyclerView and is not stored. It uses a
        // touch-drag ratio of 1.0 for forward over-scroll and the library defaults for the
        // backward drag and the deceleration.
        new VerticalOverScrollBounceEffectDecorator(new SupportRecyclerViewOverScrollDecorAdapter(recyclerView), 1.0f, OverScrollBounceEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK, OverScrollBounceEffectDecoratorBase.DEFAULT_DECELERATE_FACTOR);
    }


}
