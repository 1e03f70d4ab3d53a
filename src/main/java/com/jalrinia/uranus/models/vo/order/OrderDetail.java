/*
 * Base for order detail forms that requires province and city and checks telephone with
 * TelphoneCheck; OrderDetailEnterpriseVO builds on it.
 */
package com.jalrinia.uranus.models.vo.order;

import com.jalrinia.uranus.models.validations.TelphoneCheck;
import com.jalrinia.uranus.models.vo.BaseVO;

import play.data.validation.CheckWith;
import play.data.validation.Required;

public class OrderDetail extends BaseVO {
	@Required(message = "省不能为空")
	public String province;
	@Required(message = "市不能为空")
	public String city;
	@CheckWith(TelphoneCheck.class)
	public String telephone;
}
