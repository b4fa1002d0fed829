create table ipu_view_model(id bigint primary key, code varchar(64));
create table ipu_view_model_cha(id bigint primary key, view_model_id bigint, mapping_field varchar(64), mandatory varchar(1),
    criteria_rule varchar(1), criteria_script varchar(2000), is_result boolean);
create table ipu_view_model_data_source(view_model_id bigint primary key, sql_id bigint);
create table ipu_sql(id bigint primary key, sql_text varchar(4000), database_code varchar(64));
create table ipu_database(id bigint primary key, code varchar(64));
