package org.qualaren.gdesupport.canvas.data;

/**
 * One row of data: a name, a GDE type (DNA, RNA, PROTEIN, TEXT or MASK) and a sequence.
 */
public class Cell {

    private final String name;
    private final String type;
    private final String sequence;

    /** Makes a nameless TEXT cell holding one line of plain text. */
    public Cell(String line) {
        this("", "TEXT", line);
    }

    public Cell(String name, String type, String sequence) {
        this.name = name;
        this.type = type;
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSequence() {
        return sequence;
    }

}
