/*
 * Parses XML from a Reader into a SaxCharHandler, and receives the start of a CDATA section and
 * text paired with a path name.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.SAXException;

public interface XmlContentHandler {

  void parse(Reader reader, SaxCharHandler handler) throws IOException, SAXException;
  void startCDATA();
  void onNamedText(String pathName, String text);
}
