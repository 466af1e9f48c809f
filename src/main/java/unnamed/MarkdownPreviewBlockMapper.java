package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock;
import com.alibaba.dalrinia.core.ChatMarkdownBlockStability;
import com.alibaba.dalrinia.core.ChatMarkdownColumnAlignment;
import com.alibaba.dalrinia.core.LocationSource;
import com.alibaba.dalrinia.core.MarkdownBlock;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMarkdownPreviewBlockMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MarkdownPreviewBlockMapper.kt\ncn/dalrinia/mobile/android/biz/filepreview/MarkdownPreviewBlockMapper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,69:1\n1549#2:70\n1620#2,3:71\n1549#2:74\n1620#2,3:75\n*S KotlinDebug\n*F\n+ 1 MarkdownPreviewBlockMapper.kt\ncn/dalrinia/mobile/android/biz/filepreview/MarkdownPreviewBlockMapper\n*L\n33#1:70\n33#1:71,3\n41#1:74\n41#1:75,3\n*E\n")
public final class MarkdownPreviewBlockMapper {
   @NonNull
   public static final MarkdownPreviewBlockMapper INSTANCE = new MarkdownPreviewBlockMapper(0);

   public MarkdownPreviewBlockMapper() {
   }

   /**
    * The int argument is ignored; INSTANCE is built through this overload.
    */
   public MarkdownPreviewBlockMapper(int marker) {
   }

   public final String toBarnUrl(String barnPath) {
      try {
         String encoded = URLEncoder.encode(barnPath, "UTF-8");
         return "barn://" + StringsKt.replace(StringsKt.replace(encoded, "+", "%20", false), "%2F", "/", false);
      } catch(Throwable thrown) {
         // URLEncoder.encode declares a checked exception; rethrowUnchecked throws whatever was
         // caught unchanged, without wrapping it.
         throw rethrowUnchecked(thrown);
      }
   }

   @NonNull
   public final MarkdownBlockItem mapBlock(@NonNull ChatToolParam input) {
      MarkdownBlock block = input.content;
      ChatMarkdownBlock mappedBlock;
      if(block instanceof MarkdownBlock.ParagraphBlock) {
         mappedBlock = new ChatMarkdownBlock.ParagraphBlock(((MarkdownBlock.ParagraphBlock)block).text);
      } else if(block instanceof MarkdownBlock.HeadingBlock) {
         MarkdownBlock.HeadingBlock heading = (MarkdownBlock.HeadingBlock)block;
         // Masking with 0xff keeps the low eight bits, so the level falls in 0..255; a raw -1
         // would become 255.
         mappedBlock = new ChatMarkdownBlock.Heading(heading.level & 0xff, heading.text);
      } else if(block instanceof MarkdownBlock.ListBlock) {
         MarkdownBlock.ListBlock listBlock = (MarkdownBlock.ListBlock)block;
         boolean ordered = listBlock.ordered;
         // start is a long and is capped at Integer.MAX_VALUE before the int cast, so 3000000000
         // becomes 2147483647 instead of wrapping.
         int start = (int)RangesKt.coerceAtMost(listBlock.start, 2147483647L);
         Iterable<ChatMarkdownListItem> items = listBlock.items;
         // collectionSizeOrDefault presizes the list to the source size when items is a
         // Collection, and to 10 otherwise.
         ArrayList<ChatMarkdownListItem> listItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
         for(ChatMarkdownListItem item : items) {
            // Only depth and text are taken from each source item; the item order is kept.
            listItems.add(new ChatMarkdownListItem(item.depth, item.text, null, null, null, 16, null));
         }
         mappedBlock = new ChatMarkdownBlock.ListBlock(ordered, start, listItems);
      } else if(block instanceof MarkdownBlock.QuoteBlock) {
         mappedBlock = new ChatMarkdownBlock.QuoteBlock(((MarkdownBlock.QuoteBlock)block).rows);
      } else if(block instanceof MarkdownBlock.CodeBlock) {
         MarkdownBlock.CodeBlock codeBlock = (MarkdownBlock.CodeBlock)block;
         mappedBlock = new ChatMarkdownBlock.CodeBlock(codeBlock.language, codeBlock.code);
      } else if(block instanceof MarkdownBlock.TableBlock) {
         MarkdownBlock.TableBlock table = (MarkdownBlock.TableBlock)block;
         List<List<String>> rows = table.rows;
         Iterable<ChatMarkdownColumnAlignment> alignments = table.alignments;
         ArrayList<cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment> mappedAlignments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(alignments, 10));
         for(ChatMarkdownColumnAlignment alignment : alignments) {
            cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment mappedAlignment;
            // START, CENTER and END map by name between the two enums, one entry per column in the
            // same order.
            switch(alignment) {
            case START:
               mappedAlignment = cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment.START;
               break;
            case CENTER:
               mappedAlignment = cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment.CENTER;
               break;
            case END:
               mappedAlignment = cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownColumnAlignment.END;
               break;
            default:
               Unreachable.fail();
               return null;
            }
            mappedAlignments.add(mappedAlignment);
         }
         mappedBlock = new ChatMarkdownBlock.TableBlock(rows, mappedAlignments);
      } else if(block instanceof MarkdownBlock.ImageBlock) {
         MarkdownBlock.ImageBlock image = (MarkdownBlock.ImageBlock)block;
         LocationSource source = image.source;
         String url;
         // Remote URLs are used unchanged, barn paths are encoded by toBarnUrl, and the empty
         // location becomes an empty string.
         if(source instanceof LocationSource.RemoteLocation) {
            url = ((LocationSource.RemoteLocation)source).url;
         } else if(source instanceof LocationSource.BarnLocation) {
            url = toBarnUrl(((LocationSource.BarnLocation)source).barnPath);
         } else {
            if(!Intrinsics.areEqual(source, LocationSource.EmptyLocation.INSTANCE)) {
               Unreachable.fail();
               return null;
            }

            url = "";
         }

         mappedBlock = new ChatMarkdownBlock.ImageBlock(url, image.alternate);
      } else if(block instanceof MarkdownBlock.MathBlock) {
         mappedBlock = new ChatMarkdownBlock.MathBlock(((MarkdownBlock.MathBlock)block).source);
      } else {
         if(!Intrinsics.areEqual(block, MarkdownBlock.ThematicBreak.INSTANCE)) {
            Unreachable.fail();
            return null;
         }

         mappedBlock = ChatMarkdownBlock.ThematicBreak.INSTANCE;
      }

      // input.content is read again so the original image location, not the rendered URL string,
      // travels beside the mapped block; for every non-image block it is null.
      List<InlineContent> inlines = input.inlines;
      MarkdownBlock currentBlock = input.content;
      MarkdownBlock.ImageBlock imageBlock;
      if(currentBlock instanceof MarkdownBlock.ImageBlock) {
         imageBlock = (MarkdownBlock.ImageBlock)currentBlock;
      } else {
         imageBlock = null;
      }

      LocationSource imageSource = imageBlock != null ? imageBlock.source : null;
      // Any stability value other than STABLE gives false.
      boolean stable = input.stability == ChatMarkdownBlockStability.STABLE;
      return new MarkdownBlockItem(mappedBlock, inlines, imageSource, stable);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as is. The method
      // never returns; the RuntimeException return type only lets callers write throw
      // rethrowUnchecked(...).
      throw (T)thrown;
   }
}
