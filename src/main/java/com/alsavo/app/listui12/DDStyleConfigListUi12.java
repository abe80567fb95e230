/*
 * Holds list style settings that Gson reads from JSON, and turns them into the component config
 * used for rendering. Each annotated field accepts two JSON keys, the camelCase value and the
 * underscore alternate, and keeps the Java default (0, false or null) when neither key is present.
 * getMappingComponentCfg copies the fields into componentCfg, building a new title text block and
 * a new divider on every call. It converts style, alignment and the title's shadow direction and
 * margins to strings, and then returns the parent mapping's result.
 */
package com.alsavo.app.listui12;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

public class DDStyleConfigListUi12 extends DDComponentStyle {
    // 通用风格样式 *************************************//

    public int style;// 风格样式
    /**
     * Read from either itemNorColor or item_nor_color, and mapped to the config's itemNorBg;
     * itemPreColor below becomes itemPreBg in the same way.
     */
    @SerializedName(value = "itemNorColor", alternate = "item_nor_color")
    public DDColor itemNorColor;
    @SerializedName(value = "itemPreColor", alternate = "item_pre_color")
    public DDColor itemPreColor;

    // 标题样式
    @SerializedName(value = "isTitleVisiable", alternate = "title_isVisiable")
    public boolean isTitleVisiable;
    @SerializedName(value = "titleTextSize", alternate = "title_textSize")
    public int titleTextSize;
    @SerializedName(value = "titleTextIsBold", alternate = "title_bold")
    public boolean titleTextIsBold;
    @SerializedName(value = "titleTextColor", alternate = "title_textColor")
    public DDColor titleTextColor;
    @SerializedName(value = "titleTextFillColor", alternate = "title_textFillColor")
    public DDColor titleTextFillColor;
    @SerializedName(value = "titleTextBg", alternate = "title_textBgColor")
    public DDColor titleTextBg;
    /**
     * Stored as an int here but copied as its decimal string, so an alignment of 1 reaches the
     * title config as "1".
     */
    @SerializedName(value = "titleTextAlignment", alternate = "title_textAlignment")
    public int titleTextAlignment;
    @SerializedName(value = "titleLineNum", alternate = "title_lineNum")
    public int titleLineNum;
    @SerializedName(value = "titleLineSpace", alternate = "title_lineSpace")
    public float titleLineSpace;
    @SerializedName(value = "titleShadowEffect", alternate = "title_shadowEffect")
    public boolean titleShadowEffect;
    @SerializedName(value = "titleShadowColor", alternate = "title_shadowColor")
    public DDColor titleShadowColor;
    @SerializedName(value = "titleShadowDirection", alternate = "title_shadowDirection")
    public int titleShadowDirection;
    @SerializedName(value = "titleShadowRadius", alternate = "title_shadowRadius")
    public float titleShadowRadius;
    /**
     * The primary JSON key is the unprefixed hOffset (vOffset below works the same way), so a
     * plain hOffset in the JSON sets the title offset; only the alternate carries the title_
     * prefix.
     */
    @SerializedName(value = "hOffset", alternate = "title_hOffset")
    public float titleHOffset;
    @SerializedName(value = "vOffset", alternate = "title_vOffset")
    public float titleVOffset;
    /**
     * Left null when absent from the JSON; getMappingComponentCfg then replaces it with a new
     * DDMargins and keeps that instance in the field.
     */
    @SerializedName(value = "titleMargin", alternate = "title_margin")
    public DDMargins titleMargin;
    @SerializedName(value = "titleItemPadding", alternate = "title_itemPadding")
    public DDMargins titleItemPadding;

    // 分割线
    @SerializedName(value = "dividerShadowEffect", alternate = "divider_shadowEffect")
    public boolean dividerShadowEffect;
    @SerializedName(value = "dividerShadowColor", alternate = "divider_shadowColor")
    public DDColor dividerShadowColor;
    @SerializedName(value = "dividerShadowRadius", alternate = "divider_shadowRadius")
    public float dividerShadowRadius;
    /**
     * Unlike the title's shadow direction, this int is copied to the divider as is, with no string
     * conversion.
     */
    @SerializedName(value = "dividerShadowDirection", alternate = "divider_shadowDirection")
    public int dividerShadowDirection;
    @SerializedName(value = "dividerHOffset", alternate = "divider_hOffset")
    public float dividerHOffset;
    @SerializedName(value = "dividerVOffset", alternate = "divider_vOffset")
    public float dividerVOffset;

    /**
     * Each call overwrites componentCfg.style, title, divider and the two item backgrounds,
     * rebuilding them from the current field values rather than merging. Colors pass through
     * parseColor2Color, numbers and flags are copied directly, and each margin and padding side
     * becomes a string, so a left margin of 8 becomes "8".
     */
    @Override
    public DDComponentCfg getMappingComponentCfg(Context context) {
        // 通用风格样式*************************************//

        componentCfg.style = String.valueOf(style);

        // 标题样式
        componentCfg.title = new DDText();
        componentCfg.title.isVisiable = isTitleVisiable;
        componentCfg.title.textAlignment = String.valueOf(titleTextAlignment);
        componentCfg.title.textSize = titleTextSize;
        componentCfg.title.textColor = parseColor2Color(titleTextColor);
        componentCfg.title.textFillColor = parseColor2Color(titleTextFillColor);
        componentCfg.title.textBgColor = parseColor2Color(titleTextBg);
        componentCfg.title.lineNum = titleLineNum;
        componentCfg.title.lineSpace = titleLineSpace;
        componentCfg.title.bold = titleTextIsBold;
        componentCfg.title.shadowEffect = titleShadowEffect;
        componentCfg.title.shadowColor = parseColor2Color(titleShadowColor);
        componentCfg.title.shadowDirection = String.valueOf(titleShadowDirection);
        componentCfg.title.shadowRadius = titleShadowRadius;
        componentCfg.title.hOffset = titleHOffset;
        componentCfg.title.vOffset = titleVOffset;
        // A missing margin block is replaced before its sides are read, so the four String.valueOf
        // calls below never dereference null; the new instance stays in titleMargin for later
        // calls.
        if (titleMargin == null)
            titleMargin = new DDMargins();
        componentCfg.title.marginLeft = String.valueOf(titleMargin.left);
        componentCfg.title.marginTop = String.valueOf(titleMargin.top);
        componentCfg.title.marginRight = String.valueOf(titleMargin.right);
        componentCfg.title.marginBottom = String.valueOf(titleMargin.bottom);
        if (titleItemPadding == null)
            titleItemPadding = new DDMargins();
        componentCfg.title.paddingLeft = String.valueOf(titleItemPadding.left);
        componentCfg.title.paddingTop = String.valueOf(titleItemPadding.top);
        componentCfg.title.paddingRight = String.valueOf(titleItemPadding.right);
        componentCfg.title.paddingBottom = String.valueOf(titleItemPadding.bottom);

        // 分割线
        componentCfg.divider = new DDDivider();
        // dividerMargin, dividerColor and dividerHeight are not declared in this class; they are
        // read from the parent style and handled like the title fields, with the same null
        // replacement for the margins.
        if (dividerMargin == null)
            dividerMargin = new DDMargins();
        componentCfg.divider.marginLeft = String.valueOf(dividerMargin.left);
        componentCfg.divider.marginTop = String.valueOf(dividerMargin.top);
        componentCfg.divider.marginRight = String.valueOf(dividerMargin.right);
        componentCfg.divider.marginBottom = String.valueOf(dividerMargin.bottom);
        componentCfg.divider.bg = parseColor2Color(dividerColor);
        componentCfg.divider.height = dividerHeight;
        componentCfg.divider.shadowEffect = dividerShadowEffect;
        componentCfg.divider.shadowColor = parseColor2Color(dividerShadowColor);
        componentCfg.divider.shadowRadius = dividerShadowRadius;
        componentCfg.divider.shadowDirection = dividerShadowDirection;
        componentCfg.divider.hOffset = dividerHOffset;
        componentCfg.divider.vOffset = dividerVOffset;

        componentCfg.itemNorBg = parseColor2Color(itemNorColor);
        componentCfg.itemPreBg = parseColor2Color(itemPreColor);

        // Runs only after every field above is set, so the parent mapping sees the filled title
        // and divider; its return value is what callers receive.
        return super.getMappingComponentCfg(context);
    }

}
