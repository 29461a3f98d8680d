/*
 * Pairs attribute arrays with index constants for reading custom view attributes: a view passes
 * one int[] here to Context.obtainStyledAttributes and reads each value from the returned
 * TypedArray at the matching index constant. The int fields hold positions, not resource ids, so
 * HiAdRoundImageView_hiad_corner_radius = 2 picks the third entry of HiAdRoundImageView,
 * 2130969085. The arrays are filled by the static initializer when the class first initializes,
 * and each one lists its values in ascending order. The index constants are copied into callers at
 * build time while the arrays are read at run time, so an index stays right only while its array
 * keeps its order.
 */
package com.huawei.openalliance.adscore;

public final class R$styleable {
    /**
     * The three HiAdRoundImageView indices 0, 1 and 2 cover its whole array: border_color reads
     * 2130969083, border_width 2130969084 and corner_radius 2130969085.
     */
    public static final int HiAdRoundImageView_hiad_border_color = 0;
    public static final int HiAdRoundImageView_hiad_border_width = 1;
    public static final int HiAdRoundImageView_hiad_corner_radius = 2;
    /**
     * LoadStatementView has three entries but only position 0, nonNetworkText (2130969409), has a
     * named index here; positions 1 and 2 have none.
     */
    public static final int LoadStatementView_nonNetworkText = 0;
    /**
     * PPSRoundCornerLayout holds a single entry, 2130969091, so 0 is its only valid index.
     */
    public static final int PPSRoundCornerLayout_hiad_roundCorner = 0;
    /**
     * layoutRadius (0) and layoutScanImage (1) read 2130969210 and 2130969211, the whole two-entry
     * ScanningRelativeLayout array.
     */
    public static final int ScanningRelativeLayout_layoutRadius = 0;
    public static final int ScanningRelativeLayout_layoutScanImage = 1;
    /**
     * ViewFullScreen also holds a single entry, 2130969054, read at index 0.
     */
    public static final int ViewFullScreen_fullScreen = 0;
    /**
     * The nine hiad_progress_button indices 0 to 8 match its nine entries one to one;
     * hiad_styleIndex is 5 and reads 2130969092, since 2130969091 belongs to PPSRoundCornerLayout
     * and is not in this array.
     */
    public static final int hiad_progress_button_hiad_fixedWidth = 0;
    public static final int hiad_progress_button_hiad_fontFamily = 1;
    public static final int hiad_progress_button_hiad_maxWidth = 2;
    public static final int hiad_progress_button_hiad_minWidth = 3;
    public static final int hiad_progress_button_hiad_resetWidth = 4;
    public static final int hiad_progress_button_hiad_styleIndex = 5;
    public static final int hiad_progress_button_hiad_textColor = 6;
    public static final int hiad_progress_button_hiad_textSize = 7;
    public static final int hiad_progress_button_hiad_typefaceIndex = 8;
    /**
     * Of the arrays declared here, only six have index constants in this class:
     * HiAdRoundImageView, LoadStatementView, PPSRoundCornerLayout, ScanningRelativeLayout,
     * ViewFullScreen and hiad_progress_button; positions in the rest come only from counting their
     * literals.
     */
    public static final int[] ActionBar;
    public static final int[] ActionBarLayout;
    public static final int[] ActionMenuItemView;
    public static final int[] ActionMenuView;
    public static final int[] ActionMode;
    public static final int[] ActivityChooserView;
    public static final int[] AlertDialog;
    public static final int[] AnimatedStateListDrawableCompat;
    public static final int[] AnimatedStateListDrawableItem;
    public static final int[] AnimatedStateListDrawableTransition;
    public static final int[] AppCompatImageView;
    public static final int[] AppCompatSeekBar;
    public static final int[] AppCompatTextHelper;
    public static final int[] AppCompatTextView;
    public static final int[] AppCompatTheme;
    public static final int[] ButtonBarLayout;
    public static final int[] ColorStateListItem;
    public static final int[] CompoundButton;
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;
    public static final int[] DrawerArrowToggle;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int[] HiAdRoundImageView;
    public static final int[] HiadHwButton;
    public static final int[] HiadHwClickEffect;
    public static final int[] HiadHwFocusGradientLinearLayout;
    public static final int[] HiadHwProgressBar;
    public static final int[] HiadHwSwitch;
    public static final int[] HiadHwTextView;
    public static final int[] HiadHwTranslateAnimation;
    public static final int[] LinearLayoutCompat;
    public static final int[] LinearLayoutCompat_Layout;
    public static final int[] ListPopupWindow;
    public static final int[] LoadStatementView;
    public static final int[] MenuGroup;
    public static final int[] MenuItem;
    public static final int[] MenuView;
    public static final int[] PPSRoundCornerLayout;
    public static final int[] PopupWindow;
    public static final int[] PopupWindowBackgroundState;
    public static final int[] RecycleListView;
    public static final int[] RecyclerView;
    public static final int[] ScanningRelativeLayout;
    public static final int[] SearchView;
    public static final int[] Spinner;
    public static final int[] StateListDrawable;
    public static final int[] StateListDrawableItem;
    public static final int[] SwitchCompat;
    public static final int[] TextAppearance;
    public static final int[] Toolbar;
    public static final int[] View;
    public static final int[] ViewBackgroundHelper;
    public static final int[] ViewFullScreen;
    public static final int[] ViewStubCompat;
    public static final int[] hiad_progress_button;

    static {
        // In arrays that mix small values such as 16842931 with large ones such as 2130968644, the
        // small ones always come first, following the ascending order the index constants count
        // against.
        ActionBar = new int[]{2130968644, 2130968653, 2130968654, 2130968845, 2130968846, 2130968847, 2130968848,
                2130968849, 2130968850, 2130968889, 2130968913, 2130968916, 2130968949, 2130969063, 2130969098,
                2130969104, 2130969105, 2130969142, 2130969156, 2130969179, 2130969296, 2130969402, 2130969454,
                2130969472, 2130969473, 2130969584, 2130969588, 2130969714, 2130969727};
        // ActionBarLayout, CoordinatorLayout_Layout and LinearLayoutCompat_Layout all begin with
        // 16842931, so one attribute can sit at index 0 of several arrays; an index means
        // something only together with the array it was taken from.
        ActionBarLayout = new int[]{16842931};
        ActionMenuItemView = new int[]{16843071};
        // ActionMenuView is empty, so a TypedArray obtained with it has no entries and no index is
        // valid for it.
        ActionMenuView = new int[0];
        // ActionMode shares ActionBar's first two values at positions 0 and 1, but index 2 reads
        // 2130968777 here and 2130968654 in ActionBar.
        ActionMode = new int[]{2130968644, 2130968653, 2130968777, 2130969063, 2130969588, 2130969727};
        ActivityChooserView = new int[]{2130968975, 2130969162};
        AlertDialog = new int[]{16842994, 2130968713, 2130968714, 2130969285, 2130969286, 2130969398, 2130969541,
                2130969543};
        // AnimatedStateListDrawableCompat and StateListDrawable hold the same six values in the
        // same order, yet they are two separate array objects.
        AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
        // 16843161 is the only entry of StateListDrawableItem, the first of
        // AnimatedStateListDrawableTransition and the second of AnimatedStateListDrawableItem, so
        // its index is 0, 0 and 1 in those arrays.
        AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
        AppCompatImageView = new int[]{16843033, 2130969557, 2130969712, 2130969713};
        AppCompatSeekBar = new int[]{16843074, 2130969707, 2130969708, 2130969709};
        AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 2130969048 sits at index 16 here, index 7 in FontFamilyFont and index 13 in
        // TextAppearance, so the same attribute needs a different index in each array.
        AppCompatTextView = new int[]{16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968928,
                2130968929, 2130968930, 2130968931, 2130968933, 2130968934, 2130968935, 2130968936, 2130969006,
                2130969039, 2130969048, 2130969205, 2130969278, 2130969639, 2130969689};
        // AppCompatTheme skips 2130968589 between 2130968588 and 2130968590; that value appears in
        // MenuItem instead, so membership in one array says nothing about another.
        AppCompatTheme = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580,
                2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
                2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
                2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
                2130968606, 2130968607, 2130968608, 2130968612, 2130968618, 2130968619, 2130968620, 2130968621,
                2130968637, 2130968680, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968716,
                2130968717, 2130968730, 2130968739, 2130968790, 2130968791, 2130968792, 2130968794, 2130968795,
                2130968796, 2130968797, 2130968814, 2130968816, 2130968827, 2130968860, 2130968904, 2130968909,
                2130968910, 2130968918, 2130968923, 2130968940, 2130968941, 2130968945, 2130968946, 2130968948,
                2130969104, 2130969154, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969288,
                2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969430,
                2130969431, 2130969432, 2130969453, 2130969455, 2130969477, 2130969481, 2130969482, 2130969483,
                2130969501, 2130969505, 2130969510, 2130969511, 2130969554, 2130969555, 2130969601, 2130969662,
                2130969664, 2130969665, 2130969666, 2130969668, 2130969669, 2130969670, 2130969671, 2130969677,
                2130969678, 2130969729, 2130969730, 2130969732, 2130969733, 2130969771, 2130969783, 2130969784,
                2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792};
        ButtonBarLayout = new int[]{2130968625};
        // ColorStateListItem and GradientColorItem both start with 16843173, read at index 0 in
        // each.
        ColorStateListItem = new int[]{16843173, 16843551, 2130968626};
        CompoundButton = new int[]{16843015, 2130968711, 2130968718, 2130968719};
        CoordinatorLayout = new int[]{2130969201, 2130969571};
        CoordinatorLayout_Layout = new int[]{16842931, 2130969212, 2130969213, 2130969214, 2130969259, 2130969268,
                2130969269};
        DrawerArrowToggle = new int[]{2130968634, 2130968635, 2130968664, 2130968789, 2130968932, 2130969055,
                2130969553, 2130969695};
        FontFamily = new int[]{2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046};
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969037, 2130969047, 2130969048,
                2130969049, 2130969760};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
        HiAdRoundImageView = new int[]{2130969083, 2130969084, 2130969085};
        // The HiadHw arrays have no index constants here; for example HiadHwSwitch holds only
        // 2130969136, so index 0 is its one valid position.
        HiadHwButton = new int[]{2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119};
        HiadHwClickEffect = new int[]{2130969112, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
                2130969125};
        HiadHwFocusGradientLinearLayout = new int[]{2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
                2130969132, 2130969133};
        HiadHwProgressBar = new int[]{2130969076, 2130969126, 2130969137, 2130969138, 2130969139};
        HiadHwSwitch = new int[]{2130969136};
        HiadHwTextView = new int[]{2130969068, 2130969110, 2130969111};
        HiadHwTranslateAnimation = new int[]{2130969134, 2130969135, 2130969140, 2130969141};
        LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968916, 2130968921,
                2130969361, 2130969536};
        LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
        ListPopupWindow = new int[]{16843436, 16843437};
        // LoadStatementView's value 2130969409 at index 0 is the one reached through
        // LoadStatementView_nonNetworkText.
        LoadStatementView = new int[]{2130969409, 2130969518, 2130969782};
        MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968627, 2130968844,
                2130969149, 2130969150, 2130969411, 2130969534, 2130969735};
        MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969469,
                2130969576};
        // PPSRoundCornerLayout_hiad_roundCorner reads this array's single entry.
        PPSRoundCornerLayout = new int[]{2130969091};
        PopupWindow = new int[]{16843126, 16843465, 2130969420};
        PopupWindowBackgroundState = new int[]{2130969565};
        RecycleListView = new int[]{2130969422, 2130969428};
        RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969001, 2130969002, 2130969003, 2130969004,
                2130969005, 2130969209, 2130969490, 2130969552, 2130969558};
        ScanningRelativeLayout = new int[]{2130969210, 2130969211};
        SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968770, 2130968837, 2130968897, 2130969057,
                2130969151, 2130969206, 2130969474, 2130969475, 2130969499, 2130969500, 2130969583, 2130969592,
                2130969774};
        Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969454};
        StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        StateListDrawableItem = new int[]{16843161};
        SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969540, 2130969556, 2130969597, 2130969598,
                2130969602, 2130969701, 2130969702, 2130969703, 2130969742, 2130969750, 2130969751};
        TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130969039, 2130969048, 2130969639, 2130969689};
        Toolbar = new int[]{16842927, 16843072, 2130968712, 2130968778, 2130968779, 2130968845, 2130968846, 2130968847,
                2130968848, 2130968849, 2130968850, 2130969296, 2130969297, 2130969354, 2130969362, 2130969399,
                2130969400, 2130969454, 2130969584, 2130969586, 2130969587, 2130969714, 2130969718, 2130969719,
                2130969720, 2130969721, 2130969722, 2130969723, 2130969725, 2130969726};
        View = new int[]{16842752, 16842970, 2130969424, 2130969427, 2130969693};
        ViewBackgroundHelper = new int[]{16842964, 2130968655, 2130968656};
        // ViewFullScreen_fullScreen reads this array's single entry.
        ViewFullScreen = new int[]{2130969054};
        ViewStubCompat = new int[]{16842960, 16842994, 16842995};
        // hiad_progress_button lists 2130969086 to 2130969095 without 2130969091, giving exactly
        // nine entries for the nine index constants above.
        hiad_progress_button = new int[]{2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969092,
                2130969093, 2130969094, 2130969095};
    }
}
