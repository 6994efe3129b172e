/*
 * Lets the user compose and submit a match entry: a practice language is picked and a text
 * written, and Submit sends both through a SubmitMatchRequest once they pass checks. The chosen
 * language key lives in the language field and the text in the bound edit box; both also drive
 * confirmLeave, which asks before discarding either. A Handler receives the dialog's button codes
 * and closes the activity on confirm. A TextWatcher keeps a live character counter beside the
 * editor.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SendMatchBinding;
import com.garvira.talkeer.presentation.d.a.match.SendMatchPresenter;
import com.garvira.talkeer.presentation.d.a.match.SubmitMatchRequest;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

public class SendMatchActivity extends TalkeerBaseActivity<SendMatchPresenter, SendMatchBinding> {

    /**
     * Empty until the picker in SelectLan stores an item key; a usable value here is what Submit
     * and confirmLeave test.
     */
    public String language = "";

    Handler handler = new Handler () {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            // Only the confirm button of showConfirmDialog sends this code; the cancel button's
            // 99998 falls through and the activity stays open.
            if( msg.what == 99999 ) finish();
        }
    };

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Created before the binding so the layout receives a live presenter as its variable right
        // after.
        viewModel = new SendMatchPresenter( this );
        binding = DataBindingUtil.setContentView( this, R.layout.activity_send_match );
        getBinding().setSendMatch( getViewModel() );

        getBinding().sendMatchEdit.addTextChangedListener( textWatcher );
        findViewById( R.id.title_btn_backs ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                confirmLeave();
            }
        });
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // The hardware back key goes through the same unsaved-input check as the title bar
            // back button.
            confirmLeave();
        }
        return false;
    }

    public final void confirmLeave() {
        // Either a chosen language or non-empty text counts as unsaved input; only when both are
        // empty does the screen close directly.
        if( StringUtil.isUsableString( language ) ) {
            showConfirmDialog( getString( R.string.Modifyunsaved ), handler );
            return;
        }
        if( StringUtil.isUsableString( getBinding().sendMatchEdit.getText().toString() ) ) {
            showConfirmDialog( getString( R.string.Modifyunsaved ), handler );
            return;
        }
        finish();
    }

    @Override
    public final void showConfirmDialog (final String title, final Handler handler) {
        final AlertDialog dialog = new AlertDialog.Builder( this, R.style.newdialgsss ).create();
        dialog.setCanceledOnTouchOutside( false );
        // The custom layout is installed on the window after show(), replacing the dialog's
        // default content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView( R.layout.alertdialog_activity );

        TextView text = (TextView)window.findViewById( R.id.alerdialg_text );
        text.setText( title );

        window.findViewById( R.id.quxiaos ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                handler.sendEmptyMessage( 99998 );
            }
        });
        ((TextView)window.findViewById( R.id.queren )).setText( R.string.Writehere);
        window.findViewById( R.id.queren ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                // Posts the finish code to the handler passed in, which for this screen's handler
                // closes the activity.
                handler.sendEmptyMessage( 99999 );
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {

        private CharSequence text;

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ) {
            // Kept for afterTextChanged, which TextWatcher calls after onTextChanged, so text is
            // set before it is read.
            text = s;
        }

        @Override
        public void afterTextChanged( Editable s ) {
            // The counter turns red above the limit: 5000 characters shows "5000/5000" in grey,
            // 5001 shows "5001/5000" in red.
            if( text.length() < 5001 ) {
                getBinding().sendMatchText.setText( text.length() + "/5000" );
                getBinding().sendMatchText.setTextColor( getResources().getColor(R.color.text_color_huise) );
            }else {
                getBinding().sendMatchText.setText( text.length() + "/5000" );
                getBinding().sendMatchText.setTextColor( getResources().getColor(R.color.red) );
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "SendMatchActivity" );
        MobclickAgent.onPause( this );
    }


    public void Submit( View v ) {
        KeyboardUtil.hideSoftInput( getBinding().sendMatchEdit );
        // Language is checked first; without it the text is not examined at all.
        if( StringUtil.isUsableString( language ) ) {
            String caption = getBinding().sendMatchEdit.getText().toString();
            if( !StringUtil.isUsableString( caption ) ) {
                getViewModel().showMessageDialog( getString( R.string.Textcharacters20500 ) );
                return;
            }else if( caption.length() < 20 || caption.length() > 5000 ) {
                getViewModel().showMessageDialog( getString( R.string.Textcharacters20500 ) );
                return;
            }
            new SubmitMatchRequest( getViewModel(), caption, language ).execute();

        }else {
            getViewModel().showMessageDialog( getString( R.string.Pleasespecifythepracticelanguage ) );
        }
    }

    public void OnHelp( View v ) {
        startActivity( new Intent( this, MacthMaterialActivity.class ) );
    }

    public void SelectLan( View v ) {
        showLanguagePicker( false, new ParamMap() {
            @Override
            public void reset() {
                // The picker hands back its selection under the "data" key; its key is stored for
                // submission and its value shown as the label.
                ItemDto item = (ItemDto) get( "data" );
                language = item.key;
                getBinding().screeningLearningText.setText( item.value );
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "SendMatchActivity" );
        MobclickAgent.onResume( this );
    }
}
