package com.garvira.talkeer.presentation.view.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Message2;
import com.garvira.framework.model.Result;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.ImUserApi;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.MsgCategoryItemBinding;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.im.conversation.BaseItem;
import com.garvira.talkeer.im.conversation.ConversationItem;
import com.garvira.talkeer.im.voice.ChatMessage;
import com.garvira.talkeer.presentation.im.ImHandlerPresenter;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Binds one row per conversation. Every element of the list must be a ConversationItem, because
 * binding casts to it. Peer details are fetched again on each bind, so every rebind sends a fresh
 * request.
 */
public final class MsgCategoryAdapter
  extends RecyclerView.Adapter
{
  private MsgCategoryActivity activity;
  private List<BaseItem> conversations = new ArrayList<>();
  public Handler handler;

  public MsgCategoryAdapter(MsgCategoryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    final ViewHolder holder = (ViewHolder) paramViewHolder;
    final ConversationItem item = (ConversationItem) this.conversations.get(position);
    // A new presenter is created per bind, and it gets the adapter's handler as it is at this
    // moment. A handler assigned later reaches only rows bound after that.
    holder.binding.setPresenter(new ImHandlerPresenter(holder, item));
    holder.binding.getPresenter().handler = this.handler;
    // Conversation types are compared by enum name. C2C rows show the online indicator and Group
    // rows hide it. Any other type loads neither avatar nor name.
    if (item.conversation.getType().name().equals(TIMConversationType.C2C.name()))
    {
      holder.binding.avatar.setIfshow_online(true);
      // Loads the peer's avatar, nickname and online state
      new RxTask()
      {
        @Override
        public final void onResult(Object paramObject)
        {
          Result result = (Result) paramObject;
          super.onResult(result);
          try
          {
            JSONObject object = new JSONObject(result.data.toString());
            String avatar = object.getString("avatar");
            // An avatar value not starting with "http" is resolved as a relative path. Absolute
            // URLs are loaded unchanged.
            String url = !avatar.startsWith("http") ? MediaFiles.resolveImageUrl(object.getString("avatar")) : avatar;
            Glide.with(holder.itemView.getContext()).load(url).into(holder.binding.avatar);
            holder.binding.nickname.setText(object.getString("nickname"));
            // The row shows online only when onlineState is the string "1". An absent key or any
            // other value shows offline.
            if (object.has("onlineState"))
            {
              if (object.getString("onlineState").equals("1"))
              {
                holder.binding.avatar.setIfonline(true);
                return;
              }
              holder.binding.avatar.setIfonline(false);
              return;
            }
            holder.binding.avatar.setIfonline(false);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }

        @Override
        public final void work(Subscriber subscriber) throws Throwable
        {
          subscriber.onNext(ApiManager.getInstance().getApi(ImUserApi.class).getMemberInfoById(item.conversation.getPeer()));
        }
      }.execute();
    }
    else if (item.conversation.getType().name().equals(TIMConversationType.Group.name()))
    {
      holder.binding.avatar.setIfshow_online(false);
      new ArrayList<>().add(item.conversation.getPeer());
      // Loads the group's avatar and name; when that fails the conversation is deleted
      new RxTask()
      {
        @Override
        public final void onResult(Object result)
        {
          Message2 info = (Message2) result;
          super.onResult(info);
          // A code of -1 means the group lookup failed. The local conversation is then deleted,
          // and 5454 is sent only if the deletion reports success.
          if (info.code != -1)
          {
            String avatar = info.avatar;
            if (!avatar.startsWith("http"))
            {
              String path = info.avatar;
              Integer.valueOf(85);
              Integer.valueOf(85);
              Integer.valueOf(98);
              avatar = MediaFiles.buildImageUrl(path);
            }
            Glide.with(holder.itemView.getContext()).load(avatar).into(holder.binding.avatar);
            holder.binding.nickname.setText(info.name);
            return;
          }
          if (TIMManager.getInstance().deleteConversation(item.conversation.getType(), item.conversation.getPeer()))
          {
            MsgCategoryAdapter.this.handler.sendEmptyMessage(5454);
          }
        }

        @Override
        public final void work(Subscriber subscriber) throws Throwable
        {
          SingletonCache.get(MemberInteractor.class);
          subscriber.onNext(MemberInteractor.getGroupInfo(item.conversation.getPeer()));
        }
      }.execute();
    }
    // Zero unread hides both the badge and the mark-read button. Counts above 99 are capped, so
    // 150 displays as "99+".
    long unreadMessageNum = item.conversation.getUnreadMessageNum();
    if (unreadMessageNum > 0L)
    {
      holder.binding.readButton.setText(R.string.set_read);
      holder.binding.readButton.setVisibility(View.VISIBLE);
      if (unreadMessageNum > 99L)
        holder.binding.unreadCount.setText("99+");
      else
        holder.binding.unreadCount.setText(String.valueOf(unreadMessageNum));
      holder.binding.unreadCount.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.binding.readButton.setVisibility(View.GONE);
      holder.binding.unreadCount.setVisibility(View.GONE);
    }
    ChatMessage message = ChatMessage.create(item.conversation.getLastMsg());
    // When no ChatMessage can be created from the last message, summary and time are cleared,
    // so a reused row does not show another conversation's last message.
    if (message != null)
    {
      LogUtil.log("_____________viewHolder.binding.summary___________",
          position + "_______" + message.buildSummary(holder.binding.summary.getTextSize()));
      holder.binding.summary.setText(message.buildSummary(holder.binding.summary.getTextSize()));
      // The message timestamp is in seconds and Date takes milliseconds, so 1,000,000 becomes
      // 1,000,000,000.
      holder.binding.time.setText(DateUtil.formatTime(new Date(message.getMessage().timestamp() * 1000L)));
    }
    else
    {
      holder.binding.summary.setText("");
      holder.binding.time.setText("");
    }
    holder.binding.deleteButton.setText(R.string.delete);
    holder.binding.content.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(final View view)
      {
        // Group chats open only after getSelfInfo succeeds. On error no chat opens: code 10010
        // sends 3333, 10007 sends 4444, and any other code is only logged.
        if (item.conversation.getType().equals(TIMConversationType.Group))
        {
          TIMGroupManager.getInstance().getSelfInfo(item.conversation.getPeer(), new TIMValueCallBack()
          {
            @Override
            public final void onSuccess(Object result)
            {
              TIMGroupSelfInfo info = (TIMGroupSelfInfo) result;
              LogUtil.log("_____getSelfInfo______",
                  info.getUser() + "___________2___________" + info.getNameCard());
              ChatActivity.launch(view.getContext(), item.conversation.getPeer(), item.conversation.getType());
            }

            @Override
            public final void onError(int code, String desc)
            {
              LogUtil.log("_____getSelfInfo______", code + "___________1___________" + desc);
              if (code == 10010)
              {
                MsgCategoryAdapter.this.handler.sendEmptyMessage(3333);
                return;
              }
              if (code == 10007)
              {
                MsgCategoryAdapter.this.handler.sendEmptyMessage(4444);
              }
            }
          });
          return;
        }
        ChatActivity.launch(view.getContext(), item.conversation.getPeer(), item.conversation.getType());
      }
    });
  }

  @Override
  public final int getItemCount()
  {
    return this.conversations.size();
  }

  /**
   * The incoming list replaces the old one by reference on both paths. The branch depends only on
   * whether the count changed, so a same-size list with different content takes the first path.
   */
  public final void updateConversations(List<BaseItem> paramList)
  {
    if (this.conversations.size() == paramList.size())
    {
      this.conversations = paramList;
      notifyItemRangeChanged(0, this.conversations.size());
      return;
    }
    this.conversations = paramList;
    notifyDataSetChanged();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    MsgCategoryItemBinding binding = (MsgCategoryItemBinding) android.databinding.DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()), R.layout.msg_category_item, parent, false);
    return new ViewHolder(binding, this);
  }

  public final static class ViewHolder
    extends RecyclerView.ViewHolder
  {
    public MsgCategoryItemBinding binding;
    private MsgCategoryAdapter adapter;

    public ViewHolder(MsgCategoryItemBinding binding, MsgCategoryAdapter adapter)
    {
      super(binding.getRoot());
      this.binding = binding;
      this.adapter = adapter;
    }
  }
}
