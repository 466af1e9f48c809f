/*
 * Describes a conversation to create: member open IDs and role lists, title, icon and icon
 * options, extension map, size and type flags, parent and node settings, permission entries,
 * options, uuid, creation time and token. decode is called once per received field and writes the
 * value into the field whose @FieldIndex equals that number. Nested types such as IconOptionModel
 * and ConversationOptionModel reach decode already decoded, so this class holds them by reference
 * and never parses them itself.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CreateConversationModel
 */
public final class CreateConversationModel implements IntPayloadDecoder {
  /**
   * openId列表
   */
  @FieldIndex(1)
  public List<Long> openIds;

  /**
   * 群名称
   */
  @FieldIndex(2)
  public String title;

  /**
   * 群头像
   */
  @FieldIndex(3)
  public String icon;

  /**
   * 扩展属性
   */
  @FieldIndex(4)
  public Map<String, String> extension;

  /**
   * 群标签
   */
  @FieldIndex(5)
  public Long tag;

  /**
   * Type value with no description in this class, stored exactly as received from field 6.
   */
  @FieldIndex(6)
  public Integer type;

  /**
   * 群容量上限
   */
  @FieldIndex(7)
  public Integer memberLimit;

  /**
   * 是否是超级群
   */
  @FieldIndex(8)
  public Integer superGroup;

  /**
   * 父群的id
   */
  @FieldIndex(9)
  public String parentId;

  /**
   * 节点类型
   */
  @FieldIndex(10)
  public Integer nodeType;

  /**
   * 高活群标识
   */
  @FieldIndex(11)
  public Integer active;

  /**
   * 成员列表
   */
  @FieldIndex(12)
  public List<RoleModel> members;

  /**
   * 唯一标识
   */
  @FieldIndex(13)
  public Integer unique;

  /**
   * 显示历史消息状态
   */
  @FieldIndex(14)
  public Integer showHistoryType;

  /**
   * 群头像选项
   */
  @FieldIndex(15)
  public IconOptionModel iconOption;

  /**
   * 会话的uuid
   */
  @FieldIndex(20)
  public String uuid;

  /**
   * EntranceId的列表
   */
  @FieldIndex(21)
  public List<Long> entranceIds;

  /**
   * 会话选项
   */
  @FieldIndex(22)
  public ConversationOptionModel convOption;

  /**
   * 业务类型
   */
  @FieldIndex(23)
  public Integer bizType;

  /**
   * @全员标识
   */
  @FieldIndex(24)
  public Integer atAllType;

  /**
   * 文本过滤标识
   */
  @FieldIndex(25)
  public Integer banWordsType;

  /**
   * 权益配置
   */
  @FieldIndex(26)
  public List<PermissionModel> memberPermissions;

  /**
   * 创建时间
   */
  @FieldIndex(27)
  public Long createAt;

  /**
   * token
   */
  @FieldIndex(28)
  public String token;

  /**
   * The switch covers 1 to 15 and 20 to 28; numbers 16 to 19, like any number without a case, pass
   * through the switch and change nothing. Each case's break follows its block, so one call sets
   * exactly one field.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.openIds = (List<Long>) value;
      }
      break;

      case 2: {
        this.title = (String) value;
      }
      break;

      case 3: {
        this.icon = (String) value;
      }
      break;

      case 4: {
        // Unchecked cast: the map's key and value types are not verified here, so a wrong entry
        // type fails only when an entry is read.
        this.extension = (Map<String, String>) value;
      }
      break;

      case 5: {
        this.tag = (Long) value;
      }
      break;

      case 6: {
        this.type = (Integer) value;
      }
      break;

      case 7: {
        this.memberLimit = (Integer) value;
      }
      break;

      case 8: {
        this.superGroup = (Integer) value;
      }
      break;

      case 9: {
        this.parentId = (String) value;
      }
      break;

      case 10: {
        this.nodeType = (Integer) value;
      }
      break;

      case 11: {
        this.active = (Integer) value;
      }
      break;

      case 12: {
        this.members = (List<RoleModel>) value;
      }
      break;

      case 13: {
        this.unique = (Integer) value;
      }
      break;

      case 14: {
        this.showHistoryType = (Integer) value;
      }
      break;

      case 15: {
        this.iconOption = (IconOptionModel) value;
      }
      break;

      // Numbering jumps from 15 to 20 here, matching uuid's @FieldIndex(20).
      case 20: {
        this.uuid = (String) value;
      }
      break;

      case 21: {
        this.entranceIds = (List<Long>) value;
      }
      break;

      case 22: {
        this.convOption = (ConversationOptionModel) value;
      }
      break;

      case 23: {
        this.bizType = (Integer) value;
      }
      break;

      case 24: {
        this.atAllType = (Integer) value;
      }
      break;

      case 25: {
        this.banWordsType = (Integer) value;
      }
      break;

      case 26: {
        this.memberPermissions = (List<PermissionModel>) value;
      }
      break;

      // createAt is a boxed Long and stays null when field 27 is absent.
      case 27: {
        this.createAt = (Long) value;
      }
      break;

      case 28: {
        this.token = (String) value;
      }
      break;
    }
  }
}
