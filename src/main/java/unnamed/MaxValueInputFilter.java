/*
 * An Android input filter that keeps an edit only when the field text after the edit parses as an
 * int no greater than maxValue. maxValue can be changed after construction.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter {

    /*最大数值的最大范围，初始化由外部传入*/
    public int maxValue;

    public MaxValueInputFilter(int value) {
        this.maxValue = value;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start,
                               int end, Spanned dest, int dstart, int dend) {
        try{
            StringBuilder builder=new StringBuilder(dest);
            // Builds the text as it would read after the edit. With dest "12", "3" typed at the
            // end and maxValue 100, the result is 123, so "" is returned and the typed text is
            // dropped, while null keeps the edit. Text that is not an int, including values
            // outside the int range, falls to the catch and also gets "".
            builder.replace(dstart,dend,charSequence.subSequence(start,end).toString());
            int input=Integer.parseInt(builder.toString());
            if (input <= maxValue)
                return null;
            else {
                return "";
            }

        }catch (NumberFormatException nfe) { }
        /*如果不符合要求的话就返回空*/
        return "";
    }
}
