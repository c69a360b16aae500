package unnamed;

/**
 * Text mark-up: a line-break character, and the characters that open and close a highlighted part ("+…#").
 */
public final class TagSplitter {
    public char lineBreak;
    public char open;
    public char close;

    public TagSplitter(char lineBreak, char open, char close) {
        this.lineBreak = lineBreak;
        this.open = open;
        this.close = close;
    }
}
