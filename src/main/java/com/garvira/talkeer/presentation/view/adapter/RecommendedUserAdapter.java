/*
 * Binds recommended entries, each a JSONObject, in one of two modes chosen by viewType. A "user"
 * value shows member rows with a follow toggle; any other value shows group rows with that button
 * hidden. Row controls start RxTask subclasses that call the shared MemberInteractor.
 * SendRequestTask, FriendRequestTask, LoadProfileTask and JoinGroupTask then post an empty 455
 * message to the public handler, so the owner must set handler and viewType before binding. The
 * follow toggle rewrites isFollow in the item list as well as changing the button.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class RecommendedUserAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, which is kept by reference, so the follow toggle's
     * edits land in the caller's list.
     */
    List<JSONObject> items = new ArrayList<>();
    Context context;
    /**
     * Compared with "user" on every bind; it must not be null, since equals is called on it.
     */
    public String viewType = "";

    /**
     * Used by the task classes' onResult without a null check.
     */
    public Handler handler;

    public RecommendedUserAdapter(Context context, List<JSONObject> items) {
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

    @Override
    public long getItemId(int position) {
        // Ids are just positions and do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled views are rebound in place. If a JSONException interrupts binding, every field
        // after the failing key keeps what the recycled row showed before.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.recommended_user_layout, null);
        }
        final JSONObject item = items.get(position);
        try {
            // User rows read nickname, avatar, languageName, id and isFollow; group rows read
            // name, faceUrl, languageName and id.
            if (viewType.equals("user")) {
                ((TextView) view.findViewById(R.id.recommended_user_name)).setText(item.getString("nickname"));
                String url = MediaFiles.resolveImageUrl(item.getString("avatar"));
                final TextView btnFollowing = view.findViewById(R.id.Following);
                ((TextView) view.findViewById(R.id.Mothertongue)).setText(R.string.Mothertongue);
                Glide.with(context).load(url).into(((ImageView) view.findViewById(R.id.recommend_icons)));
                ((TextView) view.findViewById(R.id.recommeded_text_lan)).setText(item.getString("languageName"));
                ((TextView) view.findViewById(R.id.Addbuddy)).setText(R.string.add);
                // Tapping the icon in a user row starts SendRequestTask, which calls
                // banSuggestedMember.
                view.findViewById(R.id.recommended_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            new SendRequestTask(RecommendedUserAdapter.this, item.getString("id")).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // One tap starts LoadProfileTask (inviteFriend) and followUser (createLiker) as
                // two separate tasks; nothing here orders or combines them.
                view.findViewById(R.id.Addbuddy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            new LoadProfileTask(RecommendedUserAdapter.this, item.getString("id")).execute();
                            followUser(item.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Visibility is restored because a recycled view may come from a group row, where
                // this button is GONE.
                view.findViewById(R.id.Following).setVisibility(View.VISIBLE);
                // isFollow must be the string "1" to show the followed state; any other value
                // shows Follow.
                if (item.getString("isFollow").equals("1")) {
                    btnFollowing.setText(R.string.Following);
                    btnFollowing.setBackgroundResource(R.drawable.gray_button_bg);
                } else {
                    btnFollowing.setText(R.string.Follow);
                    btnFollowing.setBackgroundResource(R.drawable.yellow_btn_bg);
                }
                // The current state is read back from the button text, compared with the localized
                // Following string rather than from the item, so the text must stay in step with
                // isFollow.
                btnFollowing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (context.getString(R.string.Following).equals(btnFollowing.getText().toString())) {
                                // The same JSONObject is removed and reinserted at its position,
                                // keeping list order. Example: position 2 with isFollow "1" ends
                                // with isFollow "0", still at position 2, and UnfollowTask then
                                // calls removeLiker.
                                JSONObject json = items.get(position);
                                json.put("isFollow", "0");
                                items.remove(position);
                                items.add(position, json);
                                btnFollowing.setText(R.string.Follow);
                                btnFollowing.setBackgroundResource(R.drawable.yellow_btn_bg);
                                new UnfollowTask(RecommendedUserAdapter.this, item.getString("id")).execute();
                            } else {
                                // Following starts followUser (createLiker) first, then flips the
                                // button and sets isFollow to "1" the same way.
                                followUser(item.getString("id"));
                                btnFollowing.setText(R.string.Following);
                                btnFollowing.setBackgroundResource(R.drawable.gray_button_bg);
                                JSONObject json = items.get(position);
                                json.put("isFollow", "1");
                                items.remove(position);
                                items.add(position, json);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Group rows hide the follow button and relabel the subtitle and action button for
                // practising and joining.
                view.findViewById(R.id.Following).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.recommended_user_name)).setText(item.getString("name"));
                String url = MediaFiles.resolveImageUrl(item.getString("faceUrl"));
                ((TextView) view.findViewById(R.id.Mothertongue)).setText(R.string.practise);
                Glide.with(context).load(url).into(((ImageView) view.findViewById(R.id.recommend_icons)));
                ((TextView) view.findViewById(R.id.recommeded_text_lan)).setText(item.getString("languageName"));
                ((TextView) view.findViewById(R.id.Addbuddy)).setText(R.string.Jointhegroup);
                // The icon tap starts FriendRequestTask (banSuggestedGroup); the action button
                // below starts JoinGroupTask.
                view.findViewById(R.id.recommended_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            new FriendRequestTask(RecommendedUserAdapter.this, item.getString("id")).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                view.findViewById(R.id.Addbuddy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            new JoinGroupTask(RecommendedUserAdapter.this, item.getString("id")).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Starts an anonymous task that calls createLiker for the id. Its onResult is empty, so unlike
     * the named tasks it posts nothing to the handler. Used by both the action button and the
     * follow toggle.
     */
    public void followUser(final String userId) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).createLiker(userId);
                subscriber.onNext(null);
            }

            @Override
            public void onResult(Object result) {

            }
        }.execute();
    }
}
