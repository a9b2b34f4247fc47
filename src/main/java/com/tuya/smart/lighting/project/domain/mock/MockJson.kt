/*
 * Holds two JSON documents as compile-time string constants. Each one is built from adjacent
 * string literals joined with plus, which Kotlin folds into a single const value. The embedded
 * newlines and indentation are therefore only JSON whitespace and do not change the parsed result.
 * Nothing here parses either string, so malformed JSON would show up only where a string is
 * deserialized.
 */
package com.tuya.smart.lighting.project.domain.mock

/**
 * A JSON array of two project-type objects, projectType 0 and 1. Each has a display name, an icon
 * URL, four spaceAttributes entries and a validationConditions map. The space attribute ids are 1
 * to 4 under type 0 and 11 to 14 under type 1, so no id repeats across the two types.
 * validationConditions maps each field key to a min and max bound, and both objects carry the same
 * bounds: leader_mobile is 7 to 50, area_name and project_address are 1 to 100, and every other
 * key is 1 to 50. A change to one type's bounds has to be copied to the other to keep them equal.
 */
const val projectConfigMock = "[{\"projectType\": 0,\n" +
        "    \"projectTypeName\": \"室内项目\",\n" +
        "    \"projectIconUrl\": \"https://images.example/app/illumination/park.png\"," + "\"spaceAttributes\":" +
        "[{\"name\":\"园区\",\"iconUrl\":\"https://images.example/app/illumination/park.png\",\"id\":1},{\"name\":\"楼宇\",\"iconUrl\":\"https://images.example/app/illumination/building.png\",\"id\":2},{\"name\":\"楼层\",\"iconUrl\":\"https://images.example/app/illumination/floor.png\",\"id\":3},{\"name\":\"房间\",\"iconUrl\":\"https://images.example/app/illumination/room.png\",\"id\":4}],\"validationConditions\":{\"area_name\":{\"min\":1,\"max\":100},\"leader_name\":{\"min\":1,\"max\":50},\"project_address\":{\"min\":1,\"max\":100},\"group_name\":{\"min\":1,\"max\":50},\"linkage_name\":{\"min\":1,\"max\":50},\"project_name\":{\"min\":1,\"max\":50},\"calendar_name\":{\"min\":1,\"max\":50},\"leader_mobile\":{\"min\":7,\"max\":50},\"scene_name\":{\"min\":1,\"max\":50}}},{\"projectType\": 1,\n" +
        "    \"projectTypeName\": \"户外项目\",\n" +
        "    \"projectIconUrl\": \"https://images.example/app/illumination/park.png\"," + "\"spaceAttributes\":" +
        "[{\"name\":\"户外园区\",\"iconUrl\":\"https://images.example/app/illumination/park.png\",\"id\":11},{\"name\":\"户外楼宇\",\"iconUrl\":\"https://images.example/app/illumination/building.png\",\"id\":12},{\"name\":\"户外楼层\",\"iconUrl\":\"https://images.example/app/illumination/floor.png\",\"id\":13},{\"name\":\"户外房间\",\"iconUrl\":\"https://images.example/app/illumination/room.png\",\"id\":14}],\"validationConditions\":{\"area_name\":{\"min\":1,\"max\":100},\"leader_name\":{\"min\":1,\"max\":50},\"project_address\":{\"min\":1,\"max\":100},\"group_name\":{\"min\":1,\"max\":50},\"linkage_name\":{\"min\":1,\"max\":50},\"project_name\":{\"min\":1,\"max\":50},\"calendar_name\":{\"min\":1,\"max\":50},\"leader_mobile\":{\"min\":7,\"max\":50},\"scene_name\":{\"min\":1,\"max\":50}}}]"

/**
 * A JSON array of four top-level regions whose locationId values are the strings "1" to "4". Each
 * region holds a children array of the same five entries, with locationId "11" to "15", and the
 * children have no children key of their own. Because every parent reuses child ids 11 to 15, a
 * child locationId identifies an entry only together with its parent. pinyinInitials is not unique
 * either, since "sz" appears on two children of each parent. All ids are quoted strings, so code
 * that compares them with numbers must convert them first.
 */
const val regionConfigMock = "[\n" +
        "  {\n" +
        "    \"name\": \"中国\",\n" +
        "    \"pinyinInitials\": \"zg\",\n" +
        "    \"locationId\": \"1\",\n" +
        "    \"children\": [\n" +
        "      {\n" +
        "        \"name\": \"广州\",\n" +
        "        \"pinyinInitials\": \"zj\",\n" +
        "        \"locationId\": \"11\"\n" +
        "      },  {\n" +
        "        \"name\": \"苏州\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"12\"\n" +
        "      },  {\n" +
        "        \"name\": \"北京\",\n" +
        "        \"pinyinInitials\": \"bj\",\n" +
        "        \"locationId\": \"13\"\n" +
        "      },  {\n" +
        "        \"name\": \"上海\",\n" +
        "        \"pinyinInitials\": \"sh\",\n" +
        "        \"locationId\": \"14\"\n" +
        "      },  {\n" +
        "        \"name\": \"深圳\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"15\"\n" +
        "      }\n" +
        "    ]\n" +
        "  },\n" +            "{\n" +
        "    \"name\": \"美国\",\n" +
        "    \"pinyinInitials\": \"mg\",\n" +
        "    \"locationId\": \"2\",\n" +
        "    \"children\": [\n" +
        "      {\n" +
        "        \"name\": \"广州\",\n" +
        "        \"pinyinInitials\": \"zj\",\n" +
        "        \"locationId\": \"11\"\n" +
        "      },  {\n" +
        "        \"name\": \"苏州\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"12\"\n" +
        "      },  {\n" +
        "        \"name\": \"北京\",\n" +
        "        \"pinyinInitials\": \"bj\",\n" +
        "        \"locationId\": \"13\"\n" +
        "      },  {\n" +
        "        \"name\": \"上海\",\n" +
        "        \"pinyinInitials\": \"sh\",\n" +
        "        \"locationId\": \"14\"\n" +
        "      },  {\n" +
        "        \"name\": \"深圳\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"15\"\n" +
        "      }\n" +
        "    ]\n" +
        "  },{\n" +
        "    \"name\": \"英国\",\n" +
        "    \"pinyinInitials\": \"yg\",\n" +
        "    \"locationId\": \"3\",\n" +
        "    \"children\": [\n" +
        "      {\n" +
        "        \"name\": \"广州\",\n" +
        "        \"pinyinInitials\": \"zj\",\n" +
        "        \"locationId\": \"11\"\n" +
        "      },  {\n" +
        "        \"name\": \"苏州\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"12\"\n" +
        "      },  {\n" +
        "        \"name\": \"北京\",\n" +
        "        \"pinyinInitials\": \"bj\",\n" +
        "        \"locationId\": \"13\"\n" +
        "      },  {\n" +
        "        \"name\": \"上海\",\n" +
        "        \"pinyinInitials\": \"sh\",\n" +
        "        \"locationId\": \"14\"\n" +
        "      },  {\n" +
        "        \"name\": \"深圳\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"15\"\n" +
        "      }\n" +
        "    ]\n" +
        "  },{\n" +
        "    \"name\": \"加拿大\",\n" +
        "    \"pinyinInitials\": \"jnd\",\n" +
        "    \"locationId\": \"4\",\n" +
        "    \"children\": [\n" +
        "      {\n" +
        "        \"name\": \"广州\",\n" +
        "        \"pinyinInitials\": \"zj\",\n" +
        "        \"locationId\": \"11\"\n" +
        "      },  {\n" +
        "        \"name\": \"苏州\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"12\"\n" +
        "      },  {\n" +
        "        \"name\": \"北京\",\n" +
        "        \"pinyinInitials\": \"bj\",\n" +
        "        \"locationId\": \"13\"\n" +
        "      },  {\n" +
        "        \"name\": \"上海\",\n" +
        "        \"pinyinInitials\": \"sh\",\n" +
        "        \"locationId\": \"14\"\n" +
        "      },  {\n" +
        "        \"name\": \"深圳\",\n" +
        "        \"pinyinInitials\": \"sz\",\n" +
        "        \"locationId\": \"15\"\n" +
        "      }\n" +
        "    ]\n" +
        "  }\n" +
        "]"
