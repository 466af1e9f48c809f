/*
 * Builds a new document shell and copies into it only what the whitelist allows from the dirty
 * document's body, counting every node and attribute it drops. copySafeNodes runs a CopyVisitor
 * over the source tree. head copies each safe-tag element, with filtered attributes, under the
 * current destination and makes the copy the new destination. tail, for the same safe elements,
 * replaces the destination with the value of its field a, so the two calls must stay paired.
 * isValid runs the same copy and reports whether nothing was discarded.
 */
package unnamed;

import java.util.Iterator;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.safety.Whitelist;

public class Cleaner2 {
   public Whitelist whitelist;

   public Cleaner2(Whitelist whitelist) {
      Validate.notNull(whitelist);
      this.whitelist = whitelist;
   }

   public Document clean(Document dirtyDocument) {
      Validate.notNull(dirtyDocument);
      Document clean = Document.createShell(dirtyDocument.baseUri());
      // With no body, the empty shell is returned and nothing is copied.
      if (dirtyDocument.body() != null) {
         this.copySafeNodes(dirtyDocument.body(), clean.M1("body", clean));
      }

      return clean;
   }

   /**
    * The destination is filled in place; the return value is the visitor's total of dropped nodes
    * and attributes.
    */
   public final int copySafeNodes(Element source, Element dest) {
      Cleaner2.CopyVisitor visitor = new Cleaner2.CopyVisitor(source, dest);
      (new NodeTraversor(visitor)).traverse(source);
      return visitor.numDiscarded;
   }

   /**
    * Builds an unattached copy of one element whose tag goes through TagNormalizer.valueOf. Each
    * source attribute is kept only if the whitelist accepts it for that tag, and every rejected
    * one is counted. Example: with href and onclick where only href passes, the copy holds href
    * and numDiscarded is 1.
    */
   public final Cleaner2.ElementMeta copySafeElement(Element source) {
      String sourceTag = source.tagName();
      Attributes destAttrs = new Attributes();
      Element dest = new Element(TagNormalizer.valueOf(sourceTag), source.baseUri(), destAttrs);
      int numDiscarded = 0;
      Iterator<Attribute> attrIterator = source.attributes().iterator();

      while(attrIterator.hasNext()) {
         Attribute attr = attrIterator.next();
         if (this.whitelist.isSafeAttribute(sourceTag, source, attr)) {
            destAttrs.put(attr);
         } else {
            ++numDiscarded;
         }
      }

      // Enforced attributes are added after filtering, so they are present even when the source
      // lacked them, and for a shared key the enforced value replaces the copied one.
      destAttrs.addAll(this.whitelist.getEnforcedAttributes(sourceTag));
      return new Cleaner2.ElementMeta(dest, numDiscarded);
   }

   public boolean isValid(Document dirtyDocument) {
      Validate.notNull(dirtyDocument);
      Document clean = Document.createShell(dirtyDocument.baseUri());
      int numDiscarded = this.copySafeNodes(dirtyDocument.body(), clean.M1("body", clean));
      // The copied shell is thrown away; only the discard count decides validity.
      return numDiscarded == 0;
   }

   public static class ElementMeta {
      public Element element;
      public int numDiscarded;

      public ElementMeta(Element element, int numDiscarded) {
         this.element = element;
         this.numDiscarded = numDiscarded;
      }
   }

   /**
    * Carries the running discard count and the current insert point while the tree is walked.
    */
   public final class CopyVisitor implements NodeVisitor {
      public int numDiscarded;
      /**
       * Kept so the starting element is never counted as discarded.
       */
      public final Element root;
      public Element destination;

      public CopyVisitor(Element root, Element destination) {
         this.numDiscarded = 0;
         this.root = root;
         this.destination = destination;
      }

      @Override
      public void tail(Node source, int depth) {
         // This mirrors head's safe-tag test so the destination changes here only for elements
         // that head made the destination; otherwise the insert point would drift.
         if (source instanceof Element && Cleaner2.this.whitelist.isSafeTag(source.nodeName())) {
            this.destination = (Element)this.destination.a;
         }

      }

      @Override
      public void head(Node source, int depth) {
         org.jsoup.nodes.g sourceText;
         org.jsoup.nodes.g destText;
         if (source instanceof Element) {
            Element sourceEl = (Element)source;
            if (Cleaner2.this.whitelist.isSafeTag(sourceEl.tagName())) {
               Cleaner2.ElementMeta meta = Cleaner2.this.copySafeElement(sourceEl);
               Element destChild = meta.element;
               this.destination.appendChild(destChild);
               this.numDiscarded += meta.numDiscarded;
               this.destination = destChild;
            } else if (source != this.root) {
               ++this.numDiscarded;
            }
         } else if (source instanceof org.jsoup.nodes.g) {
            sourceText = (org.jsoup.nodes.g)source;
            destText = new org.jsoup.nodes.g(sourceText.a0(), source.baseUri());
            this.destination.appendChild(destText);
         } else if (source instanceof org.jsoup.nodes.c && Cleaner2.this.whitelist.isSafeTag(source.parent().nodeName())) {
            org.jsoup.nodes.c sourceComment = (org.jsoup.nodes.c)source;

            org.jsoup.nodes.c comment = new org.jsoup.nodes.c(sourceComment.Z(), source.baseUri());
            this.destination.appendChild(comment);
         } else {
            // Any other node counts as one discard and is not copied.
            ++this.numDiscarded;
         }

      }
   }
}
