package com.jalrinia.uranus.utils.profession;

import java.util.ArrayList;
import java.util.List;

/**
 * The borrower's industries, grouped by category; each industry has an id.
 */
public class OrderBorrowerProfessionUtil {

	private static final String[][] TABLE = {
		{ "制造业", "1:机械制造", "2:电子产品", "3:纺织服装" },
		{ "批发零售", "4:批发贸易", "5:零售商店" },
		{ "服务业", "6:餐饮住宿", "7:物流运输", "8:教育培训" },
		{ "其他", "9:其他行业" },
	};

	private static final List<OrderBorrowerProfessionType> types = new ArrayList<OrderBorrowerProfessionType>();

	static {
		for (String[] row : TABLE) {
			OrderBorrowerProfessionType type = new OrderBorrowerProfessionType(row[0]);
			for (int i = 1; i < row.length; i++) {
				String[] idAndName = row[i].split(":", 2);
				type.partnerProfessions.add(new OrderBorrowerProfession(idAndName[0], idAndName[1]));
			}
			types.add(type);
		}
	}

	public static List<OrderBorrowerProfessionType> getALLProfessionTypes() {
		return types;
	}

	/**
	 * "" when no industry has that name.
	 */
	public static String getProfessionIdByName(String name) {
		for (OrderBorrowerProfessionType type : types) {
			for (OrderBorrowerProfession profession : type.partnerProfessions) {
				if (profession.name.equals(name)) {
					return profession.id;
				}
			}
		}
		return "";
	}
}
