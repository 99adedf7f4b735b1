/*
 * Settings screen whose rows and two toggle images all feed one click handler. Depending on the
 * view, that handler opens another activity, writes a cur_search value, opens the app's store
 * page, shares text, or flips a saved switch. initViews restores the two switches from shared
 * preferences. Each tap flips the view's selected state and commits the matching value; the
 * eye-shield switch also updates a flag on ApplicationController. The search bar helper is reset
 * on every onStart.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.SearchBarHelper;
import app.util.PrefsUtil;
import kaixin.soundrecorder.ApplicationController;
import kaixin.soundrecorder.Autolistactivity;
import kaixin.soundrecorder.FeedBack;
import kaixin.soundrecorder.R;
import kaixin.soundrecorder.XieyiActivity;
import kaixin.soundrecorder.likeactivity;

/**
 * 我的Fragment
 */
public class MeFragment extends Fragment implements OnClickListener {

	public SearchBarHelper searchHelper;
	public ImageView searchIcon;
	public TextView titleView;
	public EditText searchEdit;
	/** 点击打开是否在无wifi状态下播放视频 */
	public ImageView noWifiSwitch;
	/** 点击打开护眼模式 */
	public ImageView eyeShieldSwitch;
	/** 点击打开评价 */
	public RelativeLayout evaluateRow;
	/** 推荐好友 */
	public RelativeLayout recommendRow;
	/** 意见反馈的提交 */
	public RelativeLayout feedbackRow;
	/** 点击查看使用协议 */
	public RelativeLayout protocolRow;
	public RelativeLayout likeRow;
	public RelativeLayout favoriteRow;
	/**
	 * Held as a field because initViews looks up every view from it, so it must be assigned before
	 * initViews runs.
	 */
	public View rootView;//根布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragent_me, container, false);
		initViews();
		return rootView;
	}

	public void initViews() {
		eyeShieldSwitch = rootView
				.findViewById(R.id.iv_eyeshield_switch);
		evaluateRow = rootView
				.findViewById(R.id.rl_me_evaluate);
		noWifiSwitch = rootView.findViewById(R.id.switch_no_wifi_play);
		feedbackRow = rootView
				.findViewById(R.id.rl_me_feedback);
		protocolRow = rootView
				.findViewById(R.id.rl_me_protocol);
		recommendRow=rootView.findViewById(R.id.rl_me_tuijian);
		likeRow=rootView.findViewById(R.id.ll_me_like);
		favoriteRow=rootView.findViewById(R.id.rl_me_shouchang);

		searchIcon=rootView.findViewById(androidx.appcompat.R.id.search_bar);
		searchEdit=rootView.findViewById(R.id.edit_search);
		titleView=rootView.findViewById(R.id.mtitle);
		searchHelper = new SearchBarHelper(this.getActivity(), searchIcon, searchEdit, titleView, "我的");
		searchIcon.setOnClickListener(searchHelper);
		searchEdit.setOnEditorActionListener(searchHelper);
		eyeShieldSwitch.setOnClickListener(this);
		evaluateRow.setOnClickListener(this);
		noWifiSwitch.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		protocolRow.setOnClickListener(this);
		recommendRow.setOnClickListener(this);
		likeRow.setOnClickListener(this);
		favoriteRow.setOnClickListener(this);

		// Both switches start from their saved values and read as off when the key is absent.
		noWifiSwitch.setSelected(ApplicationController.getPrefs()
				.getBoolean("sp_key_no_wifi_play_video_switch",
						false));
		eyeShieldSwitch.setSelected(ApplicationController.getPrefs().getBoolean(
				"sp_key_eye_shield_switch", false));
	}

	@Override
	public void onStart() {
		super.onStart();
		searchHelper.reset();
	}
	/**
	 * Asks the PackageManager for activities that can handle a market details URI. It returns true
	 * if at least one matches, which lets the caller avoid an ActivityNotFoundException from
	 * startActivity.
	 */
	public static boolean canOpenMarket(Context context) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("market://details?id=android.browser"));
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() != 0) {
			return true;
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ll_me_like:
				Intent mIntent=new Intent(getActivity(),likeactivity.class);
				startActivity(mIntent);
				break;

			case R.id.rl_me_shouchang://收藏
				Intent mShouchangIntent=new Intent(getActivity(),Autolistactivity.class);
				// Writes 2 to cur_search before opening the list activity; GradeListFragment
				// writes 0 to the same key for its own path.
				PrefsUtil.put("cur_search","2");
				startActivity(mShouchangIntent);
				break;
			case R.id.rl_me_evaluate:// 评价
				if (canOpenMarket(getActivity())) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id="
							+ getActivity().getPackageName()));
					// FLAG_ACTIVITY_NEW_TASK opens the store page in its own task.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
				break;
			case R.id.iv_eyeshield_switch:// 护眼模式
				// The view's selected state drives the toggle, and the preference and the
				// in-memory flag are set to match it. commit writes synchronously and its result
				// is ignored.
				if (eyeShieldSwitch.isSelected()) {
					eyeShieldSwitch.setSelected(false);
					ApplicationController
							.getPrefs()
							.edit()
							.putBoolean(
									"sp_key_eye_shield_switch",
									false).commit();
					// The ApplicationController flag is updated alongside the preference, so code
					// that reads the flag sees the change without reading preferences.
					ApplicationController.getInstance().eyeShieldEnabled = false;
				} else {
					eyeShieldSwitch.setSelected(true);
					ApplicationController.getPrefs()
							.edit()
							.putBoolean(
									"sp_key_eye_shield_switch",
									true).commit();
					ApplicationController.getInstance().eyeShieldEnabled = true;
				}
				break;
			case R.id.rl_me_feedback:// 意见反馈
				Intent intent1 = new Intent(getActivity(), FeedBack.class);
				startActivity(intent1);
				break;
			case R.id.rl_me_protocol:// 协议
				Intent intent2 = new Intent(getActivity(), XieyiActivity.class);
				startActivity(intent2);
				break;
			case R.id.switch_no_wifi_play:// 无WiFi下是否播放视频
				// Unlike the eye-shield switch, this toggle is only saved to preferences and has
				// no in-memory flag.
				if (noWifiSwitch.isSelected()) {
					noWifiSwitch.setSelected(false);
					ApplicationController
							.getPrefs()
							.edit()
							.putBoolean(
									"sp_key_no_wifi_play_video_switch",
									false).commit();
				} else {
					noWifiSwitch.setSelected(true);
					ApplicationController
							.getPrefs()
							.edit()
							.putBoolean(
									"sp_key_no_wifi_play_video_switch",
									true).commit();
				}
				break;
			case R.id.rl_me_tuijian://分享app
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT,"http://app-share.example//index.php");
				// createChooser makes the user pick a target app each time instead of going to a
				// saved default.
				intent=Intent.createChooser(intent, "分享");
				startActivity(intent);
				break;
		}
	}
}
