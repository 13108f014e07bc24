package com.mingle.headsUp;

public final class R {
	public static final class attr {
		public static final int border_color = 0x7f010046;
		public static final int border_width = 0x7f010045;
	}
	public static final class color {
		public static final int gray = 0x7f0c0034;
		public static final int md_grey_300 = 0x7f0c0046;
		public static final int transparency = 0x7f0c005c;
	}
	public static final class drawable {
		public static final int bg_transparency_to_grey = 0x7f02003e;
		public static final int ic_launcher = 0x7f020064;
		public static final int notification_bg3 = 0x7f02006c;
	}
	public static final class id {
		public static final int iconIM = 0x7f0d0089;
		public static final int line = 0x7f0d008d;
		public static final int menu1 = 0x7f0d008f;
		public static final int menu2 = 0x7f0d0092;
		public static final int menu3 = 0x7f0d0095;
		public static final int menuIM1 = 0x7f0d0090;
		public static final int menuIM2 = 0x7f0d0093;
		public static final int menuIM3 = 0x7f0d0096;
		public static final int menuL = 0x7f0d008e;
		public static final int menuText1 = 0x7f0d0091;
		public static final int menuText2 = 0x7f0d0094;
		public static final int menuText3 = 0x7f0d0097;
		public static final int messageTV = 0x7f0d008c;
		public static final int rootView = 0x7f0d0098;
		public static final int timeTV = 0x7f0d008b;
		public static final int titleTV = 0x7f0d008a;
	}
	public static final class layout {
		public static final int notification = 0x7f04002e;
		public static final int notification_bg = 0x7f04002f;
	}
	public static final class style {
		public static final int Notification = 0x7f0900c2;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a CircleImageView.
		 */
		public static final int[] CircleImageView = {
			0x7f010045, 0x7f010046
		};
		/**
		 * <p>This symbol is the offset where the {@link com.mingle.headsUp.R.attr#border_color}
		 * attribute's value can be found in the {@link #CircleImageView} array.
		 * @attr ref com.mingle.headsUp.R.attr#border_color
		 */
		public static final int CircleImageView_border_color = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.mingle.headsUp.R.attr#border_width}
		 * attribute's value can be found in the {@link #CircleImageView} array.
		 * @attr ref com.mingle.headsUp.R.attr#border_width
		 */
		public static final int CircleImageView_border_width = 0;
	};
}
