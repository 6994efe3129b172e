/*
 * Binds work-history maps to rows showing a fixed icon, a styled title and the mainResp text. The
 * delete and edit buttons post the row's id string to the public handler under codes 234523 and
 * 2345333. The handler must be assigned before either button is clicked, since it is used without
 * a null check. The title prefix depends on isLeave: "0" selects one string resource and any other
 * value selects a second one.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import java.util.HashMap;
import java.util.List;

public final class  FlowWorkAdapter2 extends BaseAdapter {
    public Context context;//上下文参数


    List<HashMap<String, Object>> items;//列表内容

    public FlowWorkAdapter2(Context context, List<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Assigned by the owning screen and used by the delete and edit buttons.
     */
    public Handler handler;//消息传递对象，可通过此对象发送相应的参数

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View result = convertView;


        // Captured by the button listeners. The keys id, isLeave, companyName and mainResp must
        // all be present, or toString throws.
        final HashMap item = items.get(position);

        //加载布局文件
        if (null == result) {
            result = LayoutInflater.from(context).inflate(R.layout.flow_work_item_view_layout, null);
        } else {
            result = convertView;
        }
        /*
        类型图标
         */
        ImageView index = (ImageView) result.findViewById(R.id.flow_work_view_type_icons);
        index.setImageResource(R.drawable.interest_icons);
        /*
        类型删除按钮
         */
        View delete = result.findViewById(R.id.flow_work_img_view_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage takes a pooled Message already targeted at this handler.
                Message message = handler.obtainMessage();
                message.what = 234523;
                // The id is sent as a string, whatever type the map holds.
                message.obj = item.get("id").toString();
                handler.sendMessage(message);
            }
        });

        /*
        类型编辑按钮
         */
        View edit = result.findViewById(R.id.flow_work_img_view_edite);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = 2345333;
                message.obj = item.get("id").toString();
                handler.sendMessage(message);
            }
        });


        /*
         *标题显示
         */
        TextView text = (TextView) result.findViewById(R.id.flow_work_view_title_);
        // The size is in pixels, one twenty-fourth of the screen width. For example, a
        // 1080-pixel-wide screen gives 45 px.
        int textSize = ScreenUtils.getScreenWidth()/ 24;
        ColorStateList colorList= ColorStateList.valueOf(0xFF343434);
        // isLeave is compared as text after toString, so both Integer 0 and "0" select the first
        // prefix.
        if (item.get("isLeave").toString().equals("0")){
            String mContent =context.getString(R.string.iss)+" "+ item.get("companyName").toString();
            SpannableStringBuilder style=new SpannableStringBuilder(mContent);
            Log.e("_______tit________", context.getString(R.string.is).length()+"_________________________"+mContent.length());
            if (StringUtil.isUsableString(mContent)){
                // The span runs from the end of the prefix to the end of the text, covering the
                // space and the company name. For example, a 3-character prefix with company
                // "Acme" gives length 8 and a span from 3 to 8, styled at textSize in the dark
                // colour.
                style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, textSize, colorList, null),context.getString(R.string.iss).length(), mContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            text.setText(style);
        }else {
            String mContent =context.getString(R.string.Onceinths)+" "+ item.get("companyName").toString();
            SpannableStringBuilder style=new SpannableStringBuilder(mContent);
            if (StringUtil.isUsableString(mContent)) {
                // Same styling as the first branch, measured from the end of the second prefix.
                style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, textSize, colorList, null), context.getString(R.string.Onceinths).length(), mContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            text.setText(style);
        }



        /*
         *文本显示
         */
        TextView texts = (TextView)result.findViewById(R.id.text_view_layout_s);
        // The body text is the mainResp value, shown unstyled.
        texts.setText(item.get("mainResp").toString());

        return result;
    }

}
