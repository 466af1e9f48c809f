/*
 * Pairs a name with an integer code; translate hands that code and the given text to
 * CodeTable.resolve.
 */
package unnamed;

public class CodeName {
    public String name;
    public int code;

    public CodeName(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int translate(String text) {
        return CodeTable.resolve(code, text);
    }
    public String getName(){
        return name;
    }
}
