/*
 * Holds a contact's name, a pinyin form of that name and a phone number. The constructor and
 * setName both recompute the pinyin through PinYinUtils. A value set through setPinyin therefore
 * lasts only until the next name change.
 */
package com.qualatra.gw.view.mine.vehicle;

import com.qualatra.gw.base.tools.PinYinUtils;

public class Person {
    /** 联系人姓名 */
    private String name;

    /** 联系人姓名拼音 */
    private String pinyin;

    /** 电话号码 */
    private String tel;

    public Person(String name) {
        super();
        this.name = name;
        pinyin = PinYinUtils.toPinyin(name);
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTel() {
        return tel;
    }

    public void setName(String name) {
        this.name = name;
        pinyin = PinYinUtils.toPinyin(name);
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        // The phone number is left out of the string form.
        return "Person{name='" + name + "', pinyin='" + pinyin + "'}";
    }

}
