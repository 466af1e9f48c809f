/*
 * Sink for XML output that receives each kind of piece separately. The pieces include text, CDATA,
 * comments, entity references, processing instructions, doctype, element starts and ends,
 * attributes, namespaces, raw text, whitespace, newlines and indentation, plus a flush. Each is
 * passed as a char array with two int arguments. getDepth exposes the current depth. Every writing
 * method may throw SAXException.
 */
package unnamed;

import org.xml.sax.SAXException;

public interface SaxCharHandler {
    void writeCdata( char[] chars, int i, int i1 ) throws SAXException;

    void writeComment( char[] chars, int i, int i1 ) throws SAXException;

    void writeEntityRef( char[] chars, int i, int i1 ) throws SAXException;

    void writeProcessingInstruction( char[] chars, int i, int i1 ) throws SAXException;

    void writeDoctype( char[] chars, int i, int i1 ) throws SAXException;

    void writeStartElement( char[] chars, int i, int i1 ) throws SAXException;

    void writeEndElement( char[] chars, int i, int i1 ) throws SAXException;

    void writeAttribute( char[] chars, int i, int i1 ) throws SAXException;

    void writeNamespace( char[] chars, int i, int i1 ) throws SAXException;

    int getDepth();

    void writeText( char[] chars, int i, int i1 ) throws SAXException;

    void writeRaw( char[] chars, int i, int i1 ) throws SAXException;

    void writeSpace( char[] chars, int i, int i1 ) throws SAXException;

    void writeNewline( char[] chars, int i, int i1 ) throws SAXException;

    void writeIndent( char[] chars, int i, int i1 ) throws SAXException;

    void flushText( char[] chars, int i, int i1 ) throws SAXException;
}
