package unnamed;

public final class ShopScreen extends TradeView {
	// shopId모든 상점 아이템 번호들.
	public ShopScreen(BaseScreen parent, int shopId) {
		super(parent);

		
		// 상점아이템
		int[][] shopItems = {
		/* 상점 0*/ { 8, 9, 10, 11, 12, 13 },
		/* 상점 1*/ { 0, 1, 2, 3, 4, 5, 6, 7 },
		/* 상점 2*/ { 19, 25, 31, 37, 43, 49, 55, 61 },
		/* 상점 3*/ { 14, 20, 26, 32, 38, 44, 50, 56 },
		/* 상점 4*/ { 15, 21, 27, 33, 39, 45, 51, 57 },
		/* 상점 5*/ { 16, 22, 28, 34, 40, 46, 52, 58 },
		/* 상점 6*/ { 17, 23, 29, 35, 41, 47, 53, 59 },
		/* 상점 7*/ { 18, 24, 30, 36, 42, 48, 54, 60},
		/* 상점 8*/ { 0, 1, 2, 3, 4, 5, 6, 7 },
		/* 상점 9*/	{15,16,21,22,27,28,33, 34,39,40,45,46,51,52,57,58},
		};
		// 상점명
		String[] shopTitles = { "<\u5546\u5e97>", "<\u836f\u54c1\u5546>", "<\u88c5\u5907\u5546>", "<\u968f\u8eab\u5546\u5e97>",
				"<\u795e\u5668\u5546>" };
		
		// 상점명 배열의 인덱스
		int titleIndex = 0;
		// shopId must be 0 to 9 because it indexes shopItems directly. Ids with no case, such as
		// 0, keep title 0.
		switch (shopId) {
		// 약품상
		case 1:
			titleIndex = 1;
			break;
		// 휴대상점, 신기상
		case 2:
			// Shop 2's title depends on the parent's artifactShopOpen flag, but its item list does
			// not.
			if (parent.artifactShopOpen) {
				titleIndex = 4;
			} else {
				titleIndex = 3;
			}
			break;
		// 휴대상점
		case 3: case 4:case 5:case 6:case 7:case 8:titleIndex = 3;break;
		// 장비상
		case 9:
			titleIndex = 2;
			break;
		default:
			break;
		}

		// 초기화
		setItems(shopTitles[titleIndex], shopItems[shopId]);
	}

	
}
