/*
 * work requests the tutor card for homeActivity.tutorId and passes its JSON string, or null on
 * failure, to onResult. onResult refills the activity's items from the reply's "datas" array and
 * rebinds the adapter. It then shows recyclerView or containerLayout depending on whether any
 * tutor came back. Finally it rebuilds middleLayout with one inflated card per allTeachers entry.
 * A null reply, or a reply that is not an object with "datas", ends in showLoadFailed.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Renders the tutor list for homeActivity.tutorId and the horizontal strip built from adapter.allTeachers,
 * which refreshList sets before starting this task.
 */
final class TutorListLoader extends RxTask
{
	TutorListLoader(NewHomePresenter2 presenter)
	{
    this.presenter = presenter;
	}
	
  final NewHomePresenter2 presenter;

  /**
   * Shared by the null-reply and parse-error paths: it empties items, hides the list and shows
   * containerLayout in its place.
   */
  private void showLoadFailed()
  {
      presenter.homeActivity.items.clear();
      presenter.homeActivity.adapter.notifyDataSetChanged();
      presenter.homeActivity.getBinding().recyclerView.setVisibility(View.GONE);
      presenter.homeActivity.getBinding().containerLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onResult(Object object) 
  {
      String json = (String)object;
      if (json == null)
      {
          showLoadFailed();
          return;
      }
      try
      {
    	  JSONObject object2 = new JSONObject(json);
          
          presenter.homeActivity.items.clear();
          // filterLang and the label both take the activity's tutorName; they are set before
          // "datas" is read, so they change even if parsing then fails.
          presenter.homeActivity.adapter.filterLang = this.presenter.homeActivity.tutorName;
          
          
          presenter.homeActivity.getBinding().emptyTextView.setText(
        		  presenter.homeActivity.getString(R.string.tutors) + " : " + presenter.homeActivity.tutorName);
          presenter.homeActivity.adapter.notifyDataSetChanged();
          JSONArray array2 = object2.getJSONArray("datas");
          
          for (int i = 0; i < array2.length(); i++)
          {
            JSONObject tutor = array2.getJSONObject(i);
            presenter.homeActivity.items.add(tutor);
          }
          
          
      		presenter.homeActivity.getBinding().recyclerView.setAdapter(presenter.homeActivity.adapter);
      		presenter.homeActivity.adapter.notifyDataSetChanged();
      		// Load-more is turned on after every successful reload.
      		presenter.homeActivity.getBinding().recyclerView.setLoadMoreEnabled(true);
          
          // For example, zero tutors shows containerLayout in place of the list, while three
          // tutors hides it and shows the list.
          if (presenter.homeActivity.items.size() == 0)
          {
        	  presenter.homeActivity.getBinding().recyclerView.setVisibility(View.GONE);
        	  presenter.homeActivity.getBinding().containerLayout.setVisibility(View.VISIBLE);
          }
          else
          {
        	  presenter.homeActivity.getBinding().containerLayout.setVisibility(View.GONE);
        	  presenter.homeActivity.getBinding().recyclerView.setVisibility(View.VISIBLE);
          }
  		
  		
           
  		 // This is the list object that refreshList assigned. If refreshList got a malformed
  		 // reply, it is the previous list, and those cards are redrawn.
  		 final List<JSONObject> baseObject = presenter.homeActivity.adapter.allTeachers;
  		
  		// Cleared first so that repeated loads do not stack duplicate cards.
  		presenter.homeActivity.getBinding().middleLayout.removeAllViews();
  		if (baseObject.size() > 0)
  		{
  			presenter.homeActivity.getBinding().rightLayout.setVisibility(View.VISIBLE);
  			
  			for (int i = 0; i < baseObject.size(); i++)
  			{
              View rootView = LayoutInflater.from(presenter.homeActivity).inflate(R.layout.inview_horcizong_view_layout, null);
	  
              JSONObject item = baseObject.get(i);
              try
              {
            	  // A card whose resolved avatar is not usable keeps the layout's own image.
            	  String avatar = MediaFiles.resolveImageUrl(item.getString("avatar"));
            	  if (StringUtil.isUsableString(avatar))
            	  {
            		 Glide.with(this.presenter.homeActivity)
            		    	.load(avatar).into((CircleImageView)rootView.findViewById(R.id.image_hot));
            	  }
	  
            	  // SEEK_A_TUTOR shows the Tutorsss string, I_TUTOR shows Seeksatutorss, and
            	  // PRACTICE_TOGETHER shows PracticesTogether. Any other type leaves the text
            	  // empty.
            	  String type = item.getString("type");
          
            	  String content = "";
          
            	  if (type.equals("SEEK_A_TUTOR"))
            	  {
            		  content = this.presenter.homeActivity.getString(R.string.Tutorsss);
            	  }
            	  else if (type.equals("I_TUTOR"))
            	  {
            		  content = this.presenter.homeActivity.getString(R.string.Seeksatutorss);
            	  }
            	  else if (type.equals("PRACTICE_TOGETHER"))
            	  {
            		  content = this.presenter.homeActivity.getString(R.string.PracticesTogether);
            	  }

            	  ((TextView)rootView.findViewById(R.id.hot_text_contname)).setText(item.getString("nickname"));
            	  ((TextView)rootView.findViewById(R.id.hot_text_context)).setText(content);
            	  ((TextView)rootView.findViewById(R.id.Lifte)).setText(item.getString("language"));
            	  ((TextView)rootView.findViewById(R.id.TimeLifte)).setText(" " + DateUtil.formatDurationPlural(item.getString("begin")));
          
            	  // Set only when every field parsed. A card missing a key keeps the text set
            	  // before the failure and gets no click listener.
            	  rootView.setOnClickListener(new InvitationClickListener(this, item));
          
              }catch (JSONException e) {
          
                  e.printStackTrace();
              }
              // The 21st entry links to the full invitation list tab
              if (i == 20)
              {
            	  rootView.findViewById(R.id.invie_tm_img).setVisibility(View.VISIBLE);
            	  rootView.findViewById(R.id.invie_tm_view).setVisibility(View.VISIBLE);
            	  // Replaces any InvitationClickListener set above, so index 20 opens tab 1
            	  // instead. For example, with 25 cards only that one card differs; the cards
            	  // before and after it open their invitations.
            	  rootView.setOnClickListener(new MainTabClickListener(this));
              }
              else
              {
            	  rootView.findViewById(R.id.invie_tm_img).setVisibility(View.GONE);
            	  rootView.findViewById(R.id.invie_tm_view).setVisibility(View.GONE);
              }
  			  
              presenter.homeActivity.getBinding().middleLayout.addView(rootView);
  			}
  			
  		}
  		else
  		{
  			// With no cards, rightLayout is hidden and middleLayout stays empty.
  			presenter.homeActivity.getBinding().rightLayout.setVisibility(View.GONE);
  		}

      }
      catch (JSONException localJSONException)
      {
         // Reached when the reply is not a JSON object or lacks "datas". The strip is not rebuilt
         // in that case, because an error in a single card is caught inside the loop.
         localJSONException.printStackTrace();
         showLoadFailed();
         
      }
  }

  @Override
  public final void work(Subscriber subscriber)
  throws Throwable
  {
  	// tutorId is read when the task runs, so it must be set on the activity before loadTutorList
  	// is called.
  	Result res = SingletonCache.getInstance(MemberInteractor.class).getTutorCard(presenter.homeActivity.tutorId);
    subscriber.onNext(res.success ? res.data.toString() : null);
  }
}
