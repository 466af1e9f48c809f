package unnamed;

/**
 * One photo or avatar shown by a form's photo group (FormPhotoGroup.photos,
 * FormSmallAvatarGroup.avatars). Nothing reads a member of it; the groups' adapters hold their own
 * item type.
 */
public class PhotoItem {
}
