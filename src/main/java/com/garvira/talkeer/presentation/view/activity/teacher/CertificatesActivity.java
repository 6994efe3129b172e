/*
 * Shows a teacher's certificates as a list of JSONObjects and lets the user add, edit, delete and
 * save them. The list starts from a JSON array in the "json_zizhi" extra and is edited through
 * AddCertificatesActivity, using request 23 to add and 233 to edit. On save it goes back to the
 * caller as a JSON array string. Entries come in one of two key sets: "title"/"conet"/"img_url" or
 * "cerName"/"cerIssuer"/"url". The adapter, the click handlers and onActivityResult all share the
 * certificates list and editIndex, and each change redraws the list by setting the adapter again.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificatesActivity extends TalkeerBaseActivity {
	ListView listView;
	CertificatesAdapter adapter;
	/**
	 * A message whose what is 56 opens the same help popup as the title image, anchored under the
	 * realsrer view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 56) {
				showDialogPublic(findViewById(R.id.realsrer));
			}
		};
	};
	/**
	 * Shared by the adapter, the save and back handlers and onActivityResult; rows appear in list
	 * order.
	 */
	List<JSONObject> certificates = new ArrayList<>();
	/**
	 * Position of the row last tapped for editing, or -1 until one is tapped. An edit result is
	 * applied only when it is 0 or more.
	 */
	int editIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certificates);
		findViewById(R.id.title_btn_backs).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						handleBack();
					}
				});
		findViewById(R.id.title_layout_image_view).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						showDialogPublic(findViewById(R.id.realsrer));

					}
				});
		findViewById(R.id.title_layout_save).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Saving is allowed up to five entries. The list goes back as a JSON
						// array string under "json" with result code 647.
						if (certificates.size() <= 5) {
							Intent intent = new Intent();
							intent.putExtra("json", certificates.toString());
							setResult(647, intent);
							finish();
						} else {
							showAlertDialog(getString(R.string.Tutocertificatesring));
						}

					}
				});
		findViewById(R.id.ceriff_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding is allowed only while fewer than five entries exist. The seeded list has
				// no cap, so the save check can still refuse if the extra held six or more.
				if (certificates.size() < 5) {
					startActivityForResult(new Intent(CertificatesActivity.this,
							AddCertificatesActivity.class), 23);
				} else {
					showAlertDialog(getString(R.string.Tutocertificatesring));
				}
			}
		});
		listView = (ListView) findViewById(R.id.certifites_list);
		adapter = new CertificatesAdapter();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Recorded before launching the editor so that the edit result in onActivityResult
				// replaces this same row.
				editIndex = position;
				final JSONObject certificate = certificates.get(position);
				Intent intent = new Intent(CertificatesActivity.this,
						AddCertificatesActivity.class);
				// Entries in either key set map onto the same three extras. If a key is missing,
				// getString throws and the later extras are skipped, but the editor still starts
				// with the ones already put.
				if (certificate.has("title")) {
					try {
						intent.putExtra("title", certificate.getString("title"));
						intent.putExtra("conet", certificate.getString("conet"));
						intent.putExtra("img_url",
								certificate.getString("img_url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (certificate.has("cerName")) {
					try {
						intent.putExtra("title",
								certificate.getString("cerName"));
						intent.putExtra("conet",
								certificate.getString("cerIssuer"));
						intent.putExtra("img_url",
								certificate.getString("url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				startActivityForResult(intent, 233);
			}
		});
		// A missing, unusable or malformed extra leaves the list empty. A parse failure partway
		// keeps the objects read before it.
		String json_str = getIntent().getStringExtra("json_zizhi");
		if (StringUtil.isUsableString(json_str)) {
			try {
				JSONArray array = new JSONArray(json_str);
				for (int i = 0; i < array.length(); i++) {
					certificates.add(array.getJSONObject(i));
				}
				// With an empty seed no adapter is set here; the first add sets it in
				// onActivityResult.
				if (certificates.size() > 0) {
					listView.setAdapter(adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds each row from the shared list. Every bind sets its listeners again, so a reused row
	 * acts for its new position.
	 */
	final class CertificatesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return certificates.size();
		}

		@Override
		public Object getItem(int position) {
			return certificates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reuses the recycled row when given one and inflates the layout only for the first
			// rows.
			if (convertView == null)
				convertView = LayoutInflater.from(CertificatesActivity.this)
						.inflate(R.layout.certifi_cativity_item_layout, null);

			final JSONObject certificate = certificates.get(position);
			try {

				// Title and content each fall back from the editor's keys to the
				// "cerName"/"cerIssuer" keys. Only the matching field is set, so a recycled row
				// keeps its old text when neither key is present.
				if (certificate.has("title")) {
					((TextView) convertView.findViewById(R.id.text_title_name))
							.setText(certificate.getString("title"));
				} else if (certificate.has("cerName")) {
					((TextView) convertView.findViewById(R.id.text_title_name))
							.setText(certificate.getString("cerName"));
				}
				if (certificate.has("conet")) {
					((TextView) convertView.findViewById(R.id.text_title_conte))
							.setText(certificate.getString("conet"));
				} else if (certificate.has("cerIssuer")) {
					((TextView) convertView.findViewById(R.id.text_title_conte))
							.setText(certificate.getString("cerIssuer"));
				}
				if (certificate.has("img_url")) {
					// An img_url that contains "common/download?file=" is a server path resolved
					// through MediaFiles.resolveImageUrl. Any other value is loaded as a local
					// file path.
					if (certificate.getString("img_url").indexOf(
							"common/download?file=") != -1) {

						Glide.with(CertificatesActivity.this)
								.load(MediaFiles.resolveImageUrl(certificate
										.getString("img_url")))
								.into((ImageView) convertView
										.findViewById(R.id.text_title_cssonte));
					} else {
						Glide.with(CertificatesActivity.this)
								.load(new File(certificate.getString("img_url")))
								.into((ImageView) convertView
										.findViewById(R.id.text_title_cssonte));
					}
					// Tapping the image opens ImageActivity with key "1" and passes the raw
					// img_url as image_src.
					convertView.findViewById(R.id.text_title_cssonte)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										startActivity(new Intent(
												CertificatesActivity.this,
												ImageActivity.class)
												.putExtra("key", "1")
												.putExtra(
														"image_src",
														certificate
																.getString("img_url")));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
				} else if (certificate.has("url")) {
					// A "url" entry is always resolved as a server path. Its viewer intent uses
					// key "2" and the "url" extra instead.
					Glide.with(CertificatesActivity.this)
							.load(MediaFiles.resolveImageUrl(certificate
									.getString("url")))
							.into((ImageView) convertView
									.findViewById(R.id.text_title_cssonte));

					convertView.findViewById(R.id.text_title_cssonte)
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										startActivity(new Intent(
												CertificatesActivity.this,
												ImageActivity.class)
												.putExtra("key", "2").putExtra(
														"url",
														certificate
																.getString("url")));
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
				}
				// Deleting asks for confirmation in the shared dialog layout, with the confirm
				// button relabelled to the delete text.
				convertView.findViewById(R.id.delete_k_icon)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								final CertificatesActivity activity = CertificatesActivity.this;
								// Holds the position from bind time. A row rebound to another
								// position has its listener replaced, so this index matches the
								// row that was shown.
								final int index = position;
								final AlertDialog dialog = new AlertDialog.Builder(
										activity, R.style.newdialgsss).create();
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								Window window = dialog.getWindow();
								window.setContentView(R.layout.alertdialog_activity);
								((TextView) window
										.findViewById(R.id.alerdialg_text))
										.setText(R.string.aboudeletet);
								window.findViewById(R.id.quxiaos)
										.setOnClickListener(
												new OnClickListener() {

													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}
												});
								((TextView) window.findViewById(R.id.queren))
										.setText(R.string.delete);
								window.findViewById(R.id.queren)
										.setOnClickListener(
												new OnClickListener() {

													@Override
													public void onClick(View v) {
														// Removing shifts later rows up by one. Setting the
														// adapter again redraws the list from the new
														// contents.
														certificates
																.remove(index);
														listView.setAdapter(adapter);
														dialog.dismiss();

													}
												});

							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through the same confirm-or-finish path as the title back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return false;
	}

	void handleBack() {
		// An empty list finishes at once. Otherwise the user is asked first.
		if (certificates.size() > 0) {
			showExitDialog(getString(R.string.submichangest));
		} else {
			finish();
		}
	}

	/**
	 * Confirming finishes without calling setResult, so leaving this way does not hand the edited
	 * list back. Only the save button does that.
	 */
	private void showExitDialog(String submichangest) {
		final AlertDialog dialog = new AlertDialog.Builder(this,
				R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_activity);
		((TextView) window.findViewById(R.id.alerdialg_text))
				.setText(submichangest);
		window.findViewById(R.id.quxiaos).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		((TextView) window.findViewById(R.id.queren))
				.setText(R.string.Writehere);
		window.findViewById(R.id.queren).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});

	}

	/**
	 * A notice-only dialog: the cancel button is hidden, and the confirm button just closes it.
	 */
	public final void showAlertDialog(String message) {
		final AlertDialog dialog = new AlertDialog.Builder(this,
				R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_activity);
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
		window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
		((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
		window.findViewById(R.id.queren).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 5 is handled. Request 233 replaces a row, and any other request, such
		// as the add request 23, appends.
		if (resultCode == 5) {
			String json = data.getStringExtra("json");
			// Replacing with remove then add at the same index keeps the size and order. For
			// example, editing row 2 of 4 removes it and puts the new object back at 2, so there
			// are still 4 rows.
			if (requestCode == 233) {
				if (editIndex >= 0) {
					JSONObject certificate = null;
					try {
						certificate = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					certificates.remove(editIndex);
					certificates.add(editIndex, certificate);
					listView.setAdapter(adapter);
				}

			} else {
				// An add result with an unusable json string is ignored, so nothing is appended.
				if (StringUtil.isUsableString(json)) {
					JSONObject certificate = null;
					try {
						certificate = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					certificates.add(certificate);
					listView.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * Opens the certificate help popup over the screen, anchored below v.
	 */
	public void showDialogPublic(View v) {
		final LayoutInflater listInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = listInflater.inflate(
				R.layout.certificates_pop_view_layout, null);
		// -1 for width and height is MATCH_PARENT, so the popup fills the space below the anchor.
		final PopupWindow popupWindow = new PopupWindow(view, -1, -1);
		// A background drawable together with focusable lets the popup take touches and key events
		// such as back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// 设置popupWindow显示的位置，相对v对象
		popupWindow.showAsDropDown(v);
		// Slides the content from one view height below its place up into position. The duration
		// and fill-after are set below.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0);
		view.findViewById(R.id.image_dimsss).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
		view.findViewById(R.id.mecertificatesssage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins four help strings with a newline after each one and passes the text to
				// showCopyTranslationDialog.
				String message = getString(R.string.teachqualificationser) + "\n";
				message += getString(R.string.Learncertificatesers) + "\n";
				message += getString(R.string.Lecertificatesarners) + "\n";
				message += getString(R.string.mecertificatesssage) + "\n";
				showCopyTranslationDialog(message);
			}
		});
		// Tapping anywhere on the popup's root outside its own buttons closes it, like the dim
		// button above.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		view.startAnimation(animation);
	}
}
