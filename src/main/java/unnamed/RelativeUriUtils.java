/*
 * Provides string and Uri helpers for combining and comparing URI references. resolvePath merges a
 * possibly relative reference into a base. parseUriParts gives each string's component boundaries,
 * and which component the reference starts with decides how much of the base is kept.
 * removeDotSegments then collapses . and .. inside the path range of the joined string. relativize
 * works the other way, building a ../-style path from one hierarchical Uri to another.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

@Keep
public final class RelativeUriUtils {
   /**
    * Each slot of the array from parseUriParts holds where a component ends: slot 0 the scheme
    * colon, 1 the authority end (path start), 2 the path end (query start), 3 the query end
    * (fragment start). PART_COUNT is the array length.
    */
   public static final int SCHEME_INDEX = 0;
   public static final int AUTHORITY_INDEX = 1;
   public static final int PATH_INDEX = 2;
   public static final int QUERY_INDEX = 3;
   public static final int PART_COUNT = 4;

   /**
    * A null base or null reference is treated as an empty string. The branch is chosen by how the
    * reference begins: with its own scheme, empty or '#', '?', '//', '/', or a plain path segment.
    */
   public static String resolvePath(@Nullable String basePath, @Nullable String relativePath) {
      StringBuilder targetPath = new StringBuilder();
      String source;
      if(basePath != null) {
         source = basePath;
      } else {
         source = "";
      }

      if(relativePath == null) {
         relativePath = "";
      }

      int[] sourceParts = parseUriParts(relativePath);
      // A reference with its own scheme is taken whole; only its dot segments are removed.
      if(sourceParts[0] != -1) {
         targetPath.append(relativePath);
         return removeDotSegments(targetPath, sourceParts[1], sourceParts[2]);
      } else {
         int[] targetParts = parseUriParts(source);
         if(sourceParts[3] == 0) {
            targetPath.append(source, 0, targetParts[3]);
            targetPath.append(relativePath);
            return targetPath.toString();
         } else if(sourceParts[2] == 0) {
            targetPath.append(source, 0, targetParts[2]);
            targetPath.append(relativePath);
            return targetPath.toString();
         } else if(sourceParts[1] != 0) {
            int sourceLength = targetParts[0] + 1;
            targetPath.append(source, 0, sourceLength);
            targetPath.append(relativePath);
            return removeDotSegments(targetPath, sourceParts[1] + sourceLength, sourceParts[2] + sourceLength);
         } else if(relativePath.charAt(sourceParts[1]) == 47) {
            targetPath.append(source, 0, targetParts[1]);
            targetPath.append(relativePath);
            return removeDotSegments(targetPath, targetParts[1], targetParts[1] + sourceParts[2]);
         } else {
            int targetRemainderLength = targetParts[0] + 2;
            if(targetRemainderLength < targetParts[1] && targetParts[1] == targetParts[2]) {
               targetPath.append(source, 0, targetParts[1]);
               targetPath.append('/');
               targetPath.append(relativePath);
               return removeDotSegments(targetPath, targetParts[1], targetParts[1] + sourceParts[2] + 1);
            } else {
               targetRemainderLength = targetParts[2] - 1;
               int sharedPrefixEnd = source.lastIndexOf(47, targetRemainderLength);
               int mergeEnd = targetParts[1];
               if(sharedPrefixEnd != -1) {
                  mergeEnd = sharedPrefixEnd + 1;
               }

               targetPath.append(source, 0, mergeEnd);
               targetPath.append(relativePath);
               return removeDotSegments(targetPath, targetParts[1], mergeEnd + sourceParts[2]);
            }
         }
      }
   }

   @Keep
   public static String relativize(Uri base, Uri target) {
      if(!base.isOpaque() && !target.isOpaque()) {
         String scheme1 = base.getScheme();
         String scheme2 = target.getScheme();
         if((scheme1 == null ? scheme2 == null : scheme2 != null && Strings.equalsIgnoreCase(scheme1, scheme2)) && Objects.equals(base.getAuthority(), target.getAuthority())) {
            List<String> basePathSegments = base.getPathSegments();
            List<String> targetPathSegments = target.getPathSegments();
            int minSegments = Math.min(basePathSegments.size(), targetPathSegments.size());
            int commonSegments = 0;

            // Counts the leading segments equal in both paths, stopping at the first mismatch.
            for(int index = 0; index < minSegments && basePathSegments.get(index).equals(targetPathSegments.get(index)); ++index) {
               ++commonSegments;
            }

            StringBuilder relativePath = new StringBuilder();

            // Adds one ../ per base segment past the shared prefix, then the rest of target joined
            // by '/'. For example, /a/b/c to /a/d shares 1 segment and gives ../../d. Identical
            // paths give an empty string.
            for(int index = commonSegments; index < basePathSegments.size(); ++index) {
               relativePath.append("../");
            }

            for(; commonSegments < targetPathSegments.size(); ++commonSegments) {
               relativePath.append(targetPathSegments.get(commonSegments));
               if(commonSegments < targetPathSegments.size() - 1) {
                  relativePath.append("/");
               }
            }

            return relativePath.toString();
         } else {
            return target.toString();
         }
      } else {
         return target.toString();
      }
   }

   // Returns the indices of the scheme colon, path start, query start and fragment start.
   public static int[] parseUriParts(String path) {
      int[] parts = new int[4];
      // TextUtils.isEmpty is true for null and for "", and either gives {-1, 0, 0, 0}.
      if(TextUtils.isEmpty(path)) {
         parts[0] = -1;
         return parts;
      } else {
         int fragmentStart = path.length();
         int hashIndex = path.indexOf(35);
         if(hashIndex != -1) {
            fragmentStart = hashIndex;
         }

         int queryStart = path.indexOf(63);
         // A '?' after the '#' belongs to the fragment, so in that case the query ends where the
         // fragment starts.
         if(queryStart == -1 || queryStart > fragmentStart) {
            queryStart = fragmentStart;
         }

         int slashIndex = path.indexOf(47);
         // A ':' counts as the scheme colon only before the first '/', '?' or '#'; a/b:c therefore
         // has no scheme.
         int schemeLimit = slashIndex == -1 || slashIndex > queryStart ? queryStart : slashIndex;
         int schemeColon = path.indexOf(58);
         if(schemeColon > schemeLimit) {
            schemeColon = -1;
         }

         int pathStart;
         if(schemeColon + 2 < queryStart && path.charAt(schemeColon + 1) == '/' && path.charAt(schemeColon + 2) == '/') {
            pathStart = path.indexOf(47, schemeColon + 3);
            if(pathStart == -1 || pathStart > queryStart) {
               pathStart = queryStart;
            }
         } else {
            // Without //, the path starts right after the colon, or at 0 when there is no scheme.
            pathStart = schemeColon + 1;
         }

         parts[0] = schemeColon;
         parts[1] = pathStart;
         parts[2] = queryStart;
         parts[3] = fragmentStart;
         return parts;
      }
   }

   public static boolean hasScheme(@Nullable String path) {
      // False for null and for the empty string.
      return path != null && parseUriParts(path)[0] != -1;
   }

   /**
    * Edits path in place between offset and an exclusive limit, then returns the whole string. One
    * leading '/' at offset is skipped and kept. A '.' segment is deleted with its trailing '/'. A
    * '..' segment deletes itself and the segment before it, but never cuts before offset. For
    * example, a/b/../c gives a/c and ../x gives x.
    */
   public static String removeDotSegments(StringBuilder path, int offset, int limit) {
      if(offset >= limit) {
         return path.toString();
      } else {
         if(path.charAt(offset) == '/') {
            ++offset;
         }

         int segmentEnd = offset;
         int segmentStart = segmentEnd;

         while(segmentEnd <= limit) {
            int nextSegmentStart;
            // Reaching limit closes the last segment, which has no trailing '/' to delete.
            if(segmentEnd == limit) {
               nextSegmentStart = segmentEnd;
            } else {
               if(path.charAt(segmentEnd) != '/') {
                  ++segmentEnd;
                  continue;
               }

               nextSegmentStart = segmentEnd + 1;
            }

            int afterSegmentStart = segmentStart + 1;
            if(segmentEnd == afterSegmentStart && path.charAt(segmentStart) == '.') {
               path.delete(segmentStart, nextSegmentStart);
               // limit shrinks by each deleted length so it still marks the end of the path range.
               limit -= nextSegmentStart - segmentStart;
            } else {
               if(segmentEnd == segmentStart + 2 && path.charAt(segmentStart) == '.' && path.charAt(afterSegmentStart) == '.') {
                  // Steps back over the '/' before '..' so that lastIndexOf finds the start of the
                  // preceding segment. At the very start it returns -1, giving 0, and removeFrom
                  // is then held at offset.
                  segmentStart -= 2;
                  segmentEnd = path.lastIndexOf("/", segmentStart) + 1;
                  int removeFrom;
                  if(segmentEnd > offset) {
                     removeFrom = segmentEnd;
                  } else {
                     removeFrom = offset;
                  }

                  path.delete(removeFrom, nextSegmentStart);
                  limit -= nextSegmentStart - removeFrom;
               } else {
                  ++segmentEnd;
               }

               segmentStart = segmentEnd;
            }

            // After a deletion the text has shifted left, so scanning resumes at segmentStart;
            // otherwise segmentStart is already at the next segment.
            segmentEnd = segmentStart;
         }

         return path.toString();
      }
   }

   public static Uri removeQueryParameter(Uri uri, String key) {
      // Every value of key is dropped, and all other parameters are re-added through
      // appendQueryParameter. Their names and values are therefore decoded and re-encoded, and may
      // come out encoded differently than before. The path and fragment carry over through
      // buildUpon.
      Uri.Builder builder = uri.buildUpon();
      builder.clearQuery();
      for(String paramName : uri.getQueryParameterNames()) {
         if(!paramName.equals(key)) {
            for(String paramValue : uri.getQueryParameters(paramName)) {
               builder.appendQueryParameter(paramName, paramValue);
            }
         }
      }

      return builder.build();
   }

   public static Uri resolveUri(@Nullable String source, @Nullable String destination) {
      // Null arguments reach resolvePath, which treats them as empty strings.
      return Uri.parse(resolvePath(source, destination));
   }
}
