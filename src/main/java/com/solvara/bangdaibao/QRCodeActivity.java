/*
 * Shows the partner's login ID and a QR code that encodes a URL built from a server interface
 * address plus the partner's id. The title's right button shares that same URL. createQRCode
 * stores the URL as the image view's tag, and shareQRCode reads it back from there. Sharing
 * therefore depends on the code having been built first.
 */
package com.solvara.bangdaibao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.http.HttpConstants;
import com.solvara.bangdaibao.sharesdk.ShareSDKHelper;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.QRCodeEncodingHandler;
import com.solvara.bangdaibao.util.ScreenUtil;

import java.util.HashMap;

public class QRCodeActivity extends TitleActivity {

	private ImageView qrCodeImage;
	private TextView tv_inviter;

	@Override
	public int getContentResId() {
		return R.layout.activity_qrcode;
	}

	@Override
	protected void initData(Intent intent) {
		// 初始化页面标题
		titleTv.setText(R.string.scanCode);
		setLeftBtnIcon(R.drawable.title_btn_back);
		setRightBtnIcon(R.drawable.icon_share);

		qrCodeImage = (ImageView) findViewById(R.id.img_qrcode);
		tv_inviter = (TextView) findViewById(R.id.tv_inviter);

		// Runs after both views are found, since it writes into each of them.
		createQRCode();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void viewClick(View v) {

	}

	@Override
	public void rightBtnClick(View v) {
		shareQRCode();
	}

	private void createQRCode() {
		PartnerVO partner = PartnerUtil.getPartner(this);
		if (partner != null) {
			tv_inviter.setText(partner.loginID);
			String contentString = HttpConstants.ServerInterface.URL_CREATE_ORDER_FROM_WEB.getUrl()
					+ partner.id;
			// The tag is set before encoding, so the link stays shareable even when drawing the
			// bitmap throws.
			qrCodeImage.setTag(contentString);
			try {
				// The square side is four fifths of the screen width less 50 pixels. A
				// 1080-pixel-wide screen gives 1080 * 4 / 5 - 50 = 814.
				int widthAndHeight = ScreenUtil.getScreenW(this) * 4 / 5 - 50;
				Bitmap qrCodeBitmap = QRCodeEncodingHandler.createQRCode(
						contentString, widthAndHeight);
				qrCodeImage.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				// On an encoding failure the error is only printed, and the image stays empty
				// while the login ID and tag are already set.
				e.printStackTrace();
			}
		}
	}

	private void shareQRCode() {
		// Without a partner no link was encoded, so there is nothing to share.
		if (qrCodeImage.getTag() == null) {
			return;
		}
		HashMap<String, Object> shareContent = new HashMap<String, Object>();
		shareContent.put("title", "小伙伴们看过来，靠谱的贷款机构在这里！");
		shareContent.put("text", "放心提单、优质服务、快速放贷神……你，值得信赖！");
		// The same URL fills both the title link and the page link.
		shareContent.put("titleUrl", qrCodeImage.getTag().toString());
		shareContent.put("url", qrCodeImage.getTag().toString());
		shareContent.put("shareType", 4);
		shareContent.put("imageUrl", "http://static.example/prod/default/shareicon.png");
		ShareSDKHelper shareHelper = new ShareSDKHelper(this);
		shareHelper.selectPlatformAndShare(shareContent);
	}

}
