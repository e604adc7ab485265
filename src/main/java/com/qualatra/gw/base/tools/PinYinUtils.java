/*
 * Converts text to lowercase Hanyu Pinyin with pinyin4j and builds initials from it, dropping
 * whitespace and passing ASCII characters through unchanged.
 */
package com.qualatra.gw.base.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 
 * 文字转拼音
*/ 
public class PinYinUtils {  
  
    /** 
     * 将文字转为拼音，忽略空白字符
     */
    public static String toPinyin(String text) {
    	
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		// 设置输出格式
 		outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		// ü is written as v; the tone type is not set, so the format's default applies.
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	
		String pinyin = "";
		char[] chars = text.toCharArray();
		for(int i=0;i<chars.length;++i ){
			if(Character.isWhitespace(chars[i])){
				continue;
			}else if(chars[i]>127){//大于127的认为是中文
				
				try {
					String [] tmp = PinyinHelper
							.toHanyuPinyinStringArray(chars[i],outputFormat);
					if(tmp!=null){
						// Only the first reading of a character with several is kept; characters
						// above 127 with no reading are appended as they are.
						pinyin+=tmp[0];
					}else{
						pinyin+=chars[i];
					}
					
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
					pinyin+=chars[i];
				}
			}else{
				pinyin+=chars[i];
			}
		}
		return pinyin;
    }  

    /** 
     * 取文字拼音的首字母，忽略空白字符
     */
    public static String getFirstSpell(String text) {
		String spell = "";
		for (char ch : text.toCharArray()) {
			// Each character is converted on its own, so whitespace yields an empty string and
			// adds nothing: "a b" gives "ab".
			String pinyin = toPinyin(String.valueOf(ch));
			if (pinyin.length() > 0) {
				spell += pinyin.charAt(0);
			}
		}
		return spell;
    }
}
