/*
 * Shows the order form for exchanging one gift. The gift's details arrive as string extras on the
 * launch intent, and the user's name and phone number come from AppUtils.currentUser. The sendType
 * extra chooses pickup or delivery, which decides whether a branch picker or a delivery-address
 * field is shown. Clicks on the back button, the branch picker and the submit button go to
 * listener objects built with this activity. The static openBranchDialog, openConfirmDialog and
 * the accessors let code outside the class open the dialogs and read or set the form's fields and
 * choices.
 */
package com.brivovo.wanshida.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovo.ruyihuntun.R;
import com.brivovo.wanshida.custom.BaseActivity;

import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.BranchClickListener;
import unnamed.BranchRegistry;
import unnamed.DialogCancelListener;
import unnamed.DialogSubmitListener;
import unnamed.GiftBookBackListener;
import unnamed.GiftBookChoiceListener;
import unnamed.GiftBookSubmitListener;
import unnamed.Logger;

/**
 * 礼品兑换页
 * 
 */
public class GiftBookActivity extends BaseActivity{
	
	private final String TAG = GiftBookActivity.class.getSimpleName();
	
	/** 当前对象 */
	private GiftBookActivity self;
	
	private AppDatabaseHelper dbHelper;
	
	private Intent intent;
	
	private TextView titleView;//标题
	
	private TextView usernameView;//用户名
	
	private TextView giftNameView;//礼品名称
	
	private TextView giftPriceView;//礼品单价
	
	private TextView giftCountView;//礼品数量
	
	private TextView totalPriceView;//礼品总价
	
	private TextView sendTypeView;//配送方式
	
	/**
	 * pickupType (1) and deliveryType (2) are the only values sendType takes. initViews picks
	 * deliveryType when the sendType extra contains 商家配送, and pickupType otherwise.
	 */
	private final int pickupType = 1;//自取方式
	
	private final int deliveryType = 2;//送货上门
	
	private TextView receivePersonLabel;//接收人标签
	
	private EditText receivePersonEdit;//接收人
	
	private TextView phoneLabel;//手机标签
	
	private EditText phoneEdit;//手机
	
	private TextView branchLabel;//分店/商家配送地址
	
	private EditText deliveryAddressEdit;//商家配送地址输入框
	
	private TextView branchTextView;//选择分店选择框
	
	private TextView passwordLabel;//密码标签
	
	private EditText passwordEdit;//密码输入框
	
	private EditText remarkEdit;//备注信息输入框
	
	private Button okButton;//提交按钮
	
	/**
	 * Replaced with BranchRegistry.branches each time the branch dialog opens, so it is null until
	 * the dialog has opened once.
	 */
	private List branches;//门店列表
	
	/**
	 * Holds a position in branches, or -1 while no branch has been chosen.
	 */
	private int selectedBranchIndex;//记录已选择的门店
	
	private String giftType;
	
	private String giftId;
	
	/** 当前是自取还是配送 */
	private int sendType;
	
	/**
	 * 获取当前对象
	 */
	public static GiftBookActivity getInstance(GiftBookActivity activity){
		return activity.self;
	}
	
	/**
	 * Returns the index it stored, so a caller can record it and use it in one step.
	 */
	public static int setSelectedBranch(GiftBookActivity activity, int index){
		activity.selectedBranchIndex = index;
		return index;
	}
	
	public static String getTag(GiftBookActivity activity){
		return activity.TAG;
	}
	
	private void initViews() {
		
		dbHelper = new AppDatabaseHelper(this);
		
		titleView = (TextView)findViewById(R.id.topbar_title_tv);
		usernameView = (TextView)findViewById(R.id.gift_book_username);
		giftNameView = (TextView)findViewById(R.id.gift_book_giftname);
		giftPriceView = (TextView)findViewById(R.id.gift_book_giftprice);
		giftCountView = (TextView)findViewById(R.id.gift_book_giftcount);
		totalPriceView = (TextView)findViewById(R.id.gift_book_totalprice);
		sendTypeView = (TextView)findViewById(R.id.gift_book_sendtype);
		receivePersonLabel = (TextView)findViewById(R.id.gift_book_receive_person_tv);
		receivePersonEdit = (EditText)findViewById(R.id.gift_book_receive_person);
		phoneLabel = (TextView)findViewById(R.id.gift_book_phonenum_tv);
		phoneEdit = (EditText)findViewById(R.id.gift_book_phonenum);
		// Prefills the phone field only when the current user has a non-empty number; otherwise
		// the field keeps whatever the layout gives it.
		if(!AppUtils.currentUser.getPhoneNumber().equals("")){
			phoneEdit.setText(AppUtils.currentUser.getPhoneNumber());
		}
		
		branchLabel = (TextView)findViewById(R.id.gift_book_fili_tv);
		deliveryAddressEdit = (EditText)findViewById(R.id.gift_book_fili_edittext);
		branchTextView = (TextView)findViewById(R.id.gift_book_fili_textview);
		passwordLabel = (TextView)findViewById(R.id.gift_book_password_tv);
		passwordEdit = (EditText)findViewById(R.id.gift_book_password);
		remarkEdit = (EditText)findViewById(R.id.gift_book_remark);
		okButton = (Button)findViewById(R.id.gift_book_ok);
		
		// -1 marks that no branch has been picked yet.
		selectedBranchIndex = -1;
		
		intent = getIntent();
		String sendType = intent.getStringExtra("sendType");
		Logger.debug(TAG, "sendType:" + sendType);
		sendTypeView.setText(sendType);

		// Any text containing 商家配送 means delivery. Every other value falls to pickup, so a
		// sendType such as 到店自提 gives pickupType (1).
		this.sendType = sendType.contains("商家配送") ? deliveryType : pickupType;
		
		// INVISIBLE hides the input this mode does not use but keeps its space in the layout. The
		// label text includes the '*' that is highlighted below.
		if(this.sendType == pickupType){
			deliveryAddressEdit.setVisibility(View.INVISIBLE);
			branchTextView.setVisibility(View.VISIBLE);
			branchLabel.setText("选择分店*：");
		} else {
			deliveryAddressEdit.setVisibility(View.VISIBLE);
			branchTextView.setVisibility(View.INVISIBLE);
			branchLabel.setText("配送地址*：");
		}
		
		giftId = intent.getStringExtra("giftID");
		giftType = intent.getStringExtra("giftType");
		giftNameView.setText(intent.getStringExtra("giftName"));
		giftPriceView.setText(intent.getStringExtra("giftIntegral"));
		giftCountView.setText(intent.getStringExtra("giftCount"));
		totalPriceView.setText(intent.getStringExtra("totalPrice"));
		// Falls back to the email address when the nickname is null or empty.
		usernameView.setText(TextUtils.isEmpty(AppUtils.currentUser.getNickname())? AppUtils.currentUser.getEmail() : AppUtils.currentUser.getNickname());
		
		titleView.setText(getString(R.string.exchange_gift_title));

		leftButton = (Button) findViewById(R.id.topbar_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		
		leftButton.setOnClickListener(new GiftBookBackListener(this));
		
		// These calls run after branchLabel.setText above, so the range 4–5 falls on the '*' in
		// both 选择分店*： and 配送地址*：. The other labels take their text from the layout.
		AppUtils.highlightText(receivePersonLabel, 3, 4);
		AppUtils.highlightText(phoneLabel, 4, 5);
		AppUtils.highlightText(branchLabel, 4, 5);
		AppUtils.highlightText(passwordLabel, 4, 5);
		
		branchTextView.setOnClickListener(new BranchClickListener(this));
		
		okButton.setOnClickListener(new GiftBookSubmitListener(this));
	}
	
	private void showBranchDialog(){
		branches = BranchRegistry.branches;
		Logger.debug(TAG, "size:" + branches.size());
		// Names are copied in list order, so a position clicked in the dialog is also the index of
		// that Branch in branches.
		String[] branchItems = new String[branches.size()];
		for(int i = 0; i < branches.size(); i ++){
			branchItems[i] = ((Branch) branches.get(i)).getName();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("请选择分店");
		// The choice listener gets the same names array, whose positions match the branch list.
		builder.setItems(branchItems, new GiftBookChoiceListener(this, branchItems));
		
		builder.create();
		builder.show();
		
	}
	
	public static void openBranchDialog(GiftBookActivity activity){
		activity.showBranchDialog();
	}
	
	public static EditText getReceivePersonEdit(GiftBookActivity activity){
		
		return activity.receivePersonEdit;
	}
	
	/**
	 * 显示确认对话框
	 */
	private void showConfirmDialog(){
		// show() runs before setContentView because an AlertDialog builds its own content when it
		// is first shown; setting gift_book_dialog afterwards replaces that content. All lookups
		// below go through the dialog's window, not the activity.
		AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
		confirmDialog.show();
		Window window = confirmDialog.getWindow();
		window.setContentView(R.layout.gift_book_dialog);
		final Button okButton = (Button)window.findViewById(R.id.gift_exchange_dialog_ok);
		final Button backButton = (Button)window.findViewById(R.id.gift_exchange_dialog_back);
		TextView dialogUsername = (TextView)window.findViewById(R.id.gift_exchange_dialog_username);
		TextView dialogGiftName = (TextView)window.findViewById(R.id.gift_exchange_dialog_giftname);
		TextView dialogGiftPrice = (TextView)window.findViewById(R.id.gift_exchange_dialog_gift_price);
		TextView dialogGiftCount = (TextView)window.findViewById(R.id.gift_exchange_dialog_gift_count);
		TextView dialogTotalPrice = (TextView)window.findViewById(R.id.gift_exchange_dialog_total_price);
		TextView dialogSendType = (TextView)window.findViewById(R.id.gift_exchange_dialog_send_type);
		TextView dialogReceivePerson = (TextView)window.findViewById(R.id.gift_exchange_dialog_receive_person);
		TextView dialogPhonenum = (TextView)window.findViewById(R.id.gift_exchange_dialog_phonenum);
		TextView dialogBranch = (TextView)window.findViewById(R.id.gift_exchange_dialog_fili);
		TextView dialogRemark = (TextView)window.findViewById(R.id.gift_exchange_dialog_remark);
		dialogUsername.setText("用户名：" + usernameView.getText().toString());
		dialogGiftName.setText("礼品名称：" + giftNameView.getText().toString());
		dialogGiftPrice.setText("礼品单价：" + giftPriceView.getText().toString());
		dialogGiftCount.setText("礼品数量：" + giftCountView.getText().toString());
		dialogTotalPrice.setText("礼品总价：" + totalPriceView.getText().toString());
		// The send type is copied without a prefix, just as the form shows it.
		dialogSendType.setText(sendTypeView.getText().toString());
		dialogReceivePerson.setText("接收人：" + receivePersonEdit.getText().toString());
		dialogPhonenum.setText("手机号码：" + phoneEdit.getText().toString());
		// Shows only the input that matches the mode: the typed delivery address for deliveryType,
		// otherwise the branch text chosen in the picker.
		dialogBranch.setText(this.sendType == deliveryType? "配送地址：" + deliveryAddressEdit.getText().toString() : "选择分店：" + branchTextView.getText().toString());
		dialogRemark.setText("备注信息：" + remarkEdit.getText().toString());
		
		// Each button's listener is given both the activity and this dialog.
		backButton.setOnClickListener(new DialogCancelListener(this, confirmDialog));

		okButton.setOnClickListener(new DialogSubmitListener(this, confirmDialog));
	}
	
	public static void openConfirmDialog(GiftBookActivity activity){
		activity.showConfirmDialog();
	}
	
	public static EditText getPhoneEdit(GiftBookActivity activity){
		
		return activity.phoneEdit;
	}
	
	public static int getSendType(GiftBookActivity activity){
		
		return activity.sendType;
	}
	
	public static EditText getDeliveryAddressEdit(GiftBookActivity activity){
		
		return activity.deliveryAddressEdit;
	}
	
	public static TextView getBranchTextView(GiftBookActivity activity){
		
		return activity.branchTextView;
	}
	
	public static EditText getPasswordEdit(GiftBookActivity activity) {
		
		return activity.passwordEdit;
	}
	
	public static String getGiftId(GiftBookActivity activity){
		
		return activity.giftId;
	}
	
	public static String getGiftType(GiftBookActivity activity){
		
		return activity.giftType;
	}
	
	/**
	 * Returns the intent stored in initViews, so it is null before onCreate has run.
	 */
	public static Intent getLaunchIntent(GiftBookActivity activity){
		
		return activity.intent;
	}
	
	public static int getSelectedBranchIndex(GiftBookActivity activity){
		
		return activity.selectedBranchIndex;
	}
	
	/**
	 * Null until showBranchDialog has run at least once.
	 */
	public static List getBranches(GiftBookActivity activity){
		
		return activity.branches;
	}
	
	public static EditText getRemarkEdit(GiftBookActivity activity){
		
		return activity.remarkEdit;
	}
	
	public static TextView getTotalPriceView(GiftBookActivity activity){
		
		return activity.totalPriceView;
	}
	
	public static AppDatabaseHelper getDbHelper(GiftBookActivity activity){
		
		return activity.dbHelper;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_book);
		// self is set before initViews, so getInstance returns this activity for code invoked from
		// here on.
		self = this;
		
		initViews();
	}
}
